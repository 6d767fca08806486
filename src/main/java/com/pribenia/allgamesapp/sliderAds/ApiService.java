/*
 * Declares the Retrofit call that fetches the slider ad items as a JSON list.
 */
package com.pribenia.allgamesapp.sliderAds;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {
    @GET("adslider.json")
    Call<List<Item>> getItems();
}
