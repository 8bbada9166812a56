/*
 * Declares one RPC operation that sends an AppCenterAdReq and returns an AppCenterAdRes, tagged
 * with its operation type string and marked for signature checking.
 */
package appad;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.alipay.mobileapp.biz.rpc.appad.vo.AppCenterAdReq;
import com.alipay.mobileapp.biz.rpc.appad.vo.AppCenterAdRes;

public interface AppCenterAdApi {

    @OperationType("alipay.client.getMobileAppAds")
    @SignCheck
    public AppCenterAdRes request(AppCenterAdReq req);

}
