/*
 * Retrofit interface turned into calls by the client from ApiClient.getClient(). Each method
 * returns a Call that has not run yet; the caller enqueues or executes it. The paths have no
 * leading slash, so they resolve under the path of the base URL.
 */
package api;

import model.CategoryModel;
import models.CategoriesResponse;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Calls of the wallpaper server. The list and premium calls answer {"records":[{"wp": url}]},
 * parsed by their callbacks; the other two answer CategoriesResponse and CategoryModel.
 */
public interface CategoryService {
    @GET("api/categories")
    Call<CategoriesResponse> loadOnlineCategories(@Query("app") int app);

    @GET("api/categories/{id}/wallpapers")
    Call<CategoryModel> loadCategoryItems(@Path("id") String categoryId, @Query("key") String key, @Query("app") int app);

    @GET("api/wallpapers")
    Call<ResponseBody> loadCategories(@Query("key") String key, @Query("app") int app);

    @GET("api/premium")
    Call<ResponseBody> loadPremium(@Query("key") String key, @Query("app") int app);
}
