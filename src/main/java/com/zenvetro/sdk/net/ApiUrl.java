/*
 * Holds the server endpoint URLs used by the SDK's requests. Most are HOST_URL plus Service_Path
 * plus an action name. The order, share, float and binding URLs sit directly under HOST_URL with
 * other prefixes, and the Google pay check uses a separate host.
 */
package com.zenvetro.sdk.net;

public interface ApiUrl {

    /**
     * APIUser also uses this value as the text to mask when logging URLs, so changing it changes
     * what is hidden in logs; the trailing slash lets paths be appended without a separator.
     */
    String HOST_URL = "https://gameserver.example/";
    /**
     * With its trailing slash, HOST_URL + "Pt/" + "getsid" yields the getsid endpoint under the
     * host.
     */
    String Service_Path = "Pt/";

    String LOAD_AK_URL = HOST_URL + Service_Path + "accountkit#facebook";

    /**
     * 支付凭证核验URL
     */
    String PayCheck_Google_URL = "https://billing.example/Googlepay/check";

    String Register_URL = HOST_URL + Service_Path + "getxcg_reg";
    //重置密码的api是/Pt/get_reset
    String ResetPwd_URL = HOST_URL + Service_Path + "get_reset";
    String GetEmail_URL = HOST_URL + Service_Path + "getxcg_login";
    String GetGO_URL = HOST_URL + Service_Path + "getgoogle";
    String GetFB_URL = HOST_URL + Service_Path + "getfbandroiddata";
    String GetTurista_URL = HOST_URL + Service_Path + "only_mark_login";
    /**
     * 查询手机固定的一些信息
     */
    String GetPhoneInfo_URL = HOST_URL + Service_Path + "getandroid";
    /**
     * 更新sessionid数据
     */
    String GetSid_URL = HOST_URL + Service_Path + "getsid";

    /**
     * 上传合集源码数据
     */
    String Upsource_URL = HOST_URL + Service_Path + "getsource";

    /**
     * 数据埋点接口
     */
    String Analytics_URL = HOST_URL + Service_Path + "buried";

    /**
     * 创建角色上传数据接口
     */
    String Create_Role_URL = HOST_URL + Service_Path + "userinfo";

    /**
     * 角色升级数据上传
     */
    String Upgrade_URL = HOST_URL + Service_Path + "userup";

    /**
     * 支付生成订单
     */
    String Order_New_URL = HOST_URL + "Api/order";

    /**
     * 上传图片等文件接口
     */
    String Upload_URL = HOST_URL + Service_Path + "upload";

    /**
     * 分享功能url
     */
    String Share_URL = HOST_URL + "Suspension/share";
    /**
     * The share type and CDK endpoints share the Suspension/ prefix with Share_URL rather than
     * Service_Path.
     */
    String Share_Type_URL = HOST_URL + "Suspension/share_type";
    String Share_cdk_URL = HOST_URL + "Suspension/share_cdk";

    /**
     * 浮标url
     */
    String Float_Item_URL = HOST_URL + "Suspension/getsuspension";

    /**
     * 账号绑定URL
     */
    String Account_binding_URL = HOST_URL + "Suspension/login_method";
}
