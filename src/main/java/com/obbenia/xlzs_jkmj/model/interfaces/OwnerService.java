package com.obbenia.xlzs_jkmj.model.interfaces;

import com.obbenia.xlzs_jkmj.model.CustomerItemList;

import retrofit2.b_2;
import retrofit2.v.d;
import retrofit2.v.l;

public interface OwnerService {

    /**
     * pageNo comes before pageSize here, the reverse of BussService.getPushHisItems. Both are
     * ints, so swapping them still compiles.
     */
    @d
    @l("customer/appListCustomer.do")
    b_2<CustomerItemList> getOwnerList(@retrofit2.v.b_2("pageNo") int pageNo,
                                                        @retrofit2.v.b_2("pageSize") int pageSize,
                                                        @retrofit2.v.b_2("roomName") String roomName,
                                                        @retrofit2.v.b_2("moduleCode") String moduleCode);
}
