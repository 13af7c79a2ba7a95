/*
 * Retrofit endpoint that lists customers one page at a time, filtered by room name and module
 * code, and returns a CustomerItemList.
 */
package com.obbenia.xlzs_jkmj.model.interfaces;

import com.obbenia.xlzs_jkmj.model.CustomerItemList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OwnerService {

    /**
     * The paging ints become decimal form values, so pageNo 1 and pageSize 10 post
     * pageNo=1&pageSize=10; a null roomName or moduleCode is left out of the body.
     */
    @FormUrlEncoded
    @POST("customer/appListCustomer.do")
    Call<CustomerItemList> getOwnerList(@Field("pageNo") int pageNo,
                                                        @Field("pageSize") int pageSize,
                                                        @Field("roomName") String roomName,
                                                        @Field("moduleCode") String moduleCode);
}
