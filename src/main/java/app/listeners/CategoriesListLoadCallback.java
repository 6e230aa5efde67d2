package app.listeners;

import okhttp3.ResponseBody;

import com.minetia.gallery.Online.Activity.CategoriesListActivity;

import java.io.IOException;
import java.util.ArrayList;

import model.Category;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a records JSON array into categories and wallpaperUrls for the categories list.
 */
public class CategoriesListLoadCallback implements Callback<ResponseBody> {
    public final CategoriesListActivity activity;
    public final boolean refreshing;

    public CategoriesListLoadCallback(CategoriesListActivity categoryList, boolean refreshing) {
        this.activity = categoryList;
        this.refreshing = refreshing;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if(this.refreshing) {
            this.activity.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // A missing records key throws before the lists are replaced. A missing wp at record k
            // leaves both lists with only the first k entries.
            JSONArray records = new JSONObject((response.body() == null ? "{}" : response.body().string())).getJSONArray("records");
            this.activity.categories = new ArrayList<>();
            this.activity.wallpaperUrls = new ArrayList<>();
            for(int i = 0; i < records.length(); ++i) {
                // Both lists get the same wp value in the same order, so index i in categories
                // matches index i in wallpaperUrls.
                this.activity.categories.add(new Category("0", "", records.getJSONObject(i).getString("wp")));
                this.activity.wallpaperUrls.add(records.getJSONObject(i).getString("wp"));
            }

            // Notify the adapter's observers that the data changed
            this.activity.categoryAdapter.notifyDataSetChanged();
            if(this.refreshing) {
                this.activity.swipeRefreshLayout.setRefreshing(false);
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        // Cleared again after the handlers, so the spinner also stops when parsing throws
        // JSONException.
        if(this.refreshing) {
            this.activity.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
