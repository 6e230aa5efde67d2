/*
 * Handles the Retrofit result for the category grid. On success it copies the response items into
 * activity.categories, installs a new CategoryGridAdapter and rebuilds wallpaperUrls from each
 * item's url. When the load came from a pull-to-refresh, the spinner is stopped on success and on
 * failure alike.
 */
package app.listeners;

import com.minetia.gallery.Online.Activity.CategoriesGridActivity;

import java.util.ArrayList;

import model.CategoryModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesGridLoadCallback implements Callback<CategoryModel> {
    public final CategoriesGridActivity activity;
    public final boolean refreshing;

    public CategoriesGridLoadCallback(CategoriesGridActivity category_grid, boolean refreshing) {
        this.activity = category_grid;
        this.refreshing = refreshing;
    }

    @Override
    public void onFailure(Call<CategoryModel> call, Throwable t) {
        if(this.refreshing) {
            this.activity.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
        // A null body or null items list throws here, and the exception is only printed;
        // categories is then left as the empty list just assigned.
        try {
            this.activity.categories = new ArrayList<>();
            this.activity.categories.addAll(response.body().items);
        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            // wallpaperUrls holds each category's url in list order. Item clicks pass it to the
            // viewer, with the clicked position as the index.
            this.activity.recyclerView.setAdapter(this.activity.new CategoryGridAdapter());
            this.activity.wallpaperUrls = new ArrayList<>();
            for(int i = 0; i < this.activity.categories.size(); ++i) {
                this.activity.wallpaperUrls.add(this.activity.categories.get(i).url);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        // This step also runs when either block above threw, so the refresh indicator is cleared
        // even after an exception.
        if(this.refreshing) {
            this.activity.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
