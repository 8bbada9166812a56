/*
 * Checks that a caller can build an RPC client for AppCenterAdApi from reflection alone. A dynamic
 * proxy reads the method's OperationType value and whether SignCheck is present, records them with
 * the request's code, key and value, and answers with an empty AppCenterAdRes. One request must
 * yield exactly one recorded line.
 */
package appad

import com.alipay.mobile.framework.service.annotation.OperationType
import com.alipay.mobile.framework.service.annotation.SignCheck
import com.alipay.mobileapp.biz.rpc.appad.vo.AppCenterAdReq
import com.alipay.mobileapp.biz.rpc.appad.vo.AppCenterAdRes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import java.lang.reflect.Proxy

class AppCenterAdApiTest {

    @Test
    fun anRpcClientReadsTheOperationAndTheSignCheckOfTheRequest() {
        val sent = mutableListOf<String>()
        // A caller's RPC client: the operation and signing come from the interface's annotations.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppCenterAdApi::class.java)) { _, method, args ->
            val req = args[0] as AppCenterAdReq
            val signed = method.isAnnotationPresent(SignCheck::class.java)
            sent += "${method.getAnnotation(OperationType::class.java).value} signed=$signed code=${req.code} ${req.key}=${req.value}"
            // Whatever the handler returns becomes the result of request, so a fresh response lets
            // assertNotNull pass.
            AppCenterAdRes()
        } as AppCenterAdApi

        val res = api.request(AppCenterAdReq().apply { code = 1; key = "position"; value = "home" })

        assertNotNull(res)
        assertEquals(listOf("alipay.client.getMobileAppAds signed=true code=1 position=home"), sent)
    }
}
