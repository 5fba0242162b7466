/*
 * Sends each server request as a signed, URL-encoded form body and turns the XML reply into result
 * objects handed to a ReqCallBack. Every public method follows the same path: take the request
 * object's XML, wrap it with createReqData (MD5-based signature plus fixed user and version
 * fields), post it with sendHttp, then run parseXmlStr with the matching interface code.
 * parseXmlStr writes its results into static fields and into the shared reason or msg strings, and
 * the public method reads those fields right afterwards to choose onSuccess or onError. Because
 * that state is class-wide and each parse overwrites it, a callback receives whatever the latest
 * parse for its code built. The callback is invoked before the public method returns.
 */
package cn.brivitro.supplies.api;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.database.bean.AllCompany;
import cn.brivitro.supplies.modle.LocalDataUploadVo;
import cn.brivitro.supplies.modle.request.GetAllCompanyVo;
import cn.brivitro.supplies.modle.request.GetCompanyVo;
import cn.brivitro.supplies.modle.request.GetMaterialTypeVo;
import cn.brivitro.supplies.modle.request.GetOpenIdVo;
import cn.brivitro.supplies.modle.request.GetRegularVo;
import cn.brivitro.supplies.modle.request.GetReviseSiteVo;
import cn.brivitro.supplies.modle.request.GetSiteBuyInfoVo;
import cn.brivitro.supplies.modle.request.GetUserInfoVo;
import cn.brivitro.supplies.modle.request.GetZTOKeyVo;
import cn.brivitro.supplies.modle.response.RepCompanyVo;
import cn.brivitro.supplies.modle.response.RepMaterialTypeVo;
import cn.brivitro.supplies.modle.response.RepRegularVo;
import cn.brivitro.supplies.modle.response.RepSiteBuyInfoVo;
import cn.brivitro.supplies.modle.response.RepUserInfoVo;
import cn.brivitro.supplies.modle.response.RepZTOKeyVo;
import cn.brivitro.supplies.utils.HBase64;
import cn.brivitro.supplies.utils.MD5Util;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 接口请求api
 */

public class ZTOReqAPI {


    //正式URL
    private static final String URL = "https://pda.supplies.example/pda";
    //测试URL
    private static final String TestURL = "https://203.0.113.10:8080/pda";

    /**
     * Chooses the default endpoint in sendHttp: true picks TestURL and false picks URL. The
     * pda.server.url system property can replace either one. Being public and mutable, it can be
     * changed at runtime and takes effect on the next request.
     */
    public static boolean isDebug  = false;

    //数据接口分配用户标识
    public static final String DATA_USER = "YOUR_DATA_USER";

    //自分配KEY
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    //请求数据版本
    private final static String DATA_VER = MyApp.versionRequest;

    /**
     * Filled by the G001 branch of parseXmlStr: a fresh instance at the start of every parse, then
     * key from <a> and time from <b>. getZTOKey hands it to onSuccess.
     */
    private static RepZTOKeyVo repZTOKeyVo;  //获取KEY返回值实体

    /**
     * Rebuilt on each G002 parse: <a> becomes the company code and <b> the company name.
     */
    private static RepCompanyVo repCompanyVo;  //获取建官网点公司返回值实体

    /**
     * Cursor for the G003 parse. It is created at each <p> start tag and filled from the
     * single-letter child tags. At </p> it is moved into repUserInfoVoList and set back to null.
     */
    private static RepUserInfoVo repUserInfoVo;  //获取登陆用户信息返回值实体

    /**
     * Same cursor role as repUserInfoVo, but for G004: a new AllCompany per <p>, appended to
     * repAllCompanyVoList at </p>.
     */
    private static AllCompany repAllCompanyVo; //获取获取所有公司返回值实体（临时存储数据用）

    /**
     * Replaced by a new empty list at the start of each G003 parse, so a reply with no <p> records
     * yields an empty list rather than the previous reply's list.
     */
    private static List<RepUserInfoVo> repUserInfoVoList;  //获取登陆用户信息返回值实体列表

    /**
     * Replaced by a new empty list at the start of each G004 parse. getAllCompany passes this list
     * to onSuccess.
     */
    private static List<AllCompany> repAllCompanyVoList; //获取所有公司返回值实体

    /**
     * Rebuilt on each G010 parse from the <a>, <b> and <c> tags.
     */
    private static RepRegularVo repRegularVo;  //获取面单规则

    /**
     * Rebuilt on each G021 parse from the <a> to <e> tags.
     */
    private static RepSiteBuyInfoVo repSiteBuyInfoVo;  //根据物资订单号获取网点购买信息

    /**
     * Cursor for G027, created at each <p> and appended to repMaterialTypeVoList at </p>.
     */
    private static RepMaterialTypeVo repMaterialTypeVo;   //物料类型临时变量

    /**
     * Replaced by a new empty list at the start of each G027 parse. getMaterialType passes this
     * list to onSuccess.
     */
    private static List<RepMaterialTypeVo> repMaterialTypeVoList;   //物料类型集合

    /**
     * Set by the G031 branch from the text of a <b> tag. With several <b> tags the last one wins,
     * and nothing clears it between calls.
     */
    private static String OPENID ;  //登录openId

    /**
     * Login error text taken from a G031 <error> tag. Unlike reason, parseXmlStr does not reset
     * it, so it keeps its last value when a parse fails without an <error> tag.
     */
    private static String msg;  //登录错误信息


    private final static String TAG = "ZTOReqAPI";

    /**
     * Shared by the G003, G004 and G021 branches. The first <d> start tag seen while this is false
     * only sets it to true, and its text is not read. Later <d> tags are read. It goes back to
     * false at </Success>. Example: with <d>x</d> and then <d>y</d> before </Success>, only y is
     * stored.
     */
    private static boolean firstDPassed = false;

    /**
     * Same skip-the-first rule as firstDPassed, but for <h> in G003 only. It is reset at
     * </Success> together with firstDPassed.
     */
    private static boolean firstHPassed = false;

    //错误原因
    private static String reason;


    /**
     * 获取key
     */
    public static void getZTOKey(GetZTOKeyVo getZTOKeyVo, ReqCallBack reqCallBack){
        // The request object supplies the plain XML. It is logged here before signing and
        // encoding.
        String xml = getZTOKeyVo.getxml();
        Log.i(TAG , "获取示例KEY入参：→" + xml);

        //处理xml
        xml = createReqData(xml);

        //发送http请求
        String str = sendHttp(xml);
        // By this point xml holds the encoded form body, so the log shows the body that was
        // actually posted, not the raw XML.
        Log.i(TAG , xml + "获取示例KEY：→" + str);

        // An empty or null reply is treated as a network failure and is not parsed. sendHttp
        // returns null when the post throws.
        if (!TextUtils.isEmpty(str)){

            // On true, repZTOKeyVo has just been rebuilt by this parse. On false, reason holds the
            // <reason> text.
            if (parseXmlStr("G001" , str)){
                //返回成功
                reqCallBack.onSuccess(repZTOKeyVo);
            }else {
                // reason is empty here when the G001 parse threw, because that branch does not set
                // reason. It is also empty when the server sent an empty <reason> element. Both
                // cases lead to the generic message below.
                if (!TextUtils.isEmpty(reason)){
                    reqCallBack.onError(reason);
                }else {
                    reqCallBack.onError("发生了一个连开发者都没有预料到的BUG！");
                }
            }
        }else {
            reqCallBack.onError("网络请求失败，请检测网络是否有问题。");
        }

    }


    /**
     * 获取把枪所绑定公司名、公司id
     */
    public static void getCompany(GetCompanyVo getCompanyVo, ReqCallBack reqCallBack){
        // Same request path as getZTOKey, but with interface code G002 and a RepCompanyVo result.
        String xml = getCompanyVo.getxml();
        Log.i(TAG , "获取把枪所绑定公司入参：→" + xml);

        //处理xml
        xml = createReqData(xml);

        //发送http请求
        String str = sendHttp(xml);
        Log.i(TAG , xml + "获取把枪所绑定公司：→" + str);

        if (!TextUtils.isEmpty(str)){

            // For G002 a parse exception sets reason to a restart hint. The generic fallback below
            // is therefore reached only when the reply carried an empty <reason>.
            if (parseXmlStr("G002" , str)){
                //返回成功
                reqCallBack.onSuccess(repCompanyVo);
            }else {
                if (!TextUtils.isEmpty(reason)){
                    reqCallBack.onError(reason);
                }else {
                    reqCallBack.onError("发生了一个连开发者都没有预料到的BUG！");
                }
            }
        }else {
            reqCallBack.onError("网络请求失败，请检测网络是否有问题。");
        }
    }


    /**
     * 获取用户信息
     */
    public static void getUserInfo(GetUserInfoVo getUserInfoVo, ReqCallBack reqCallBack){
        // The request XML is not logged here. Only the length of the reply is logged.
        String xml = getUserInfoVo.getxml();

        //处理xml
        xml = createReqData(xml);

        //发送http请求
        String str = sendHttp(xml);

        //返回内容含用户密码，只记录长度
        Log.i(TAG , "获取用户信息：→" + (str == null ? 0 : str.length()));

        if (!TextUtils.isEmpty(str)){

            // On success the callback receives the whole list built from <p> records. The list is
            // empty when the reply had none.
            if (parseXmlStr("G003" , str)){
                //返回成功
                reqCallBack.onSuccess(repUserInfoVoList);
            }else {
                // reason cannot be null here, because parseXmlStr first sets it to an empty string
                // and every G003 path that fails fills it with the <reason> text or a restart
                // hint.
                if (!TextUtils.isEmpty(reason) && reason.length()>0){
                    reqCallBack.onError(reason);
                }else {
                    reqCallBack.onError("发生了一个连开发者都没有预料到的BUG！");
                }
            }
        }else {
            reqCallBack.onError("网络请求失败，请检测网络是否有问题。");
        }
    }


    /**
     * 获取所有公司
     */
    public static void getAllCompany(GetAllCompanyVo getAllCompanyVo , ReqCallBack reqCallBack){
        // Same request path with code G004. Note that the reply is logged in full.
        String xml = getAllCompanyVo.getxml();

        //处理xml
        xml = createReqData(xml);

        //发送http请求
        String str = sendHttp(xml);

        Log.i(TAG , "获取公司信息：→" + str);

        if (!TextUtils.isEmpty(str)){

            // Every failure is reported with an empty message. This includes an <error> tag, whose
            // text the G004 branch does not copy into reason, so callers cannot tell failure
            // causes apart by this string.
            if (parseXmlStr("G004" , str)){
                //返回成功
                reqCallBack.onSuccess(repAllCompanyVoList);
            }else {
                reqCallBack.onError("");
            }

        }else {
            reqCallBack.onError("网络请求失败，请检测网络是否有问题。");
        }

    }



    /**
     * 修改绑定网点
     */
    public static void setSiteCode(GetReviseSiteVo getReviseSiteVo , ReqCallBack reqCallBack){
        // Same request path with code G007. The request object carries the new binding.
        String xml = getReviseSiteVo.getxml();

        //处理xml
        xml = createReqData(xml);

        //发送http请求
        String str = sendHttp(xml);

        Log.i(TAG , "修改把枪绑定网点：→" + str);

        if (!TextUtils.isEmpty(str)){

            // The G007 branch extracts nothing. The call counts as successful whenever the reply
            // parses to the end without a <reason> tag, and the fixed message then says the
            // binding still needs approval.
            if (parseXmlStr("G007" , str)){
                //返回成功
                reqCallBack.onSuccess("把枪申请绑定公司成功，需打电话000-00000000转2 通知IT部审核通过,后方能更改成功.");
            }else {
                // reason is empty here when the reply fails to parse, because the G007 exception
                // handlers do not set it.
                reqCallBack.onError(reason);
            }

        }else {
            reqCallBack.onError("网络请求失败，请检测网络是否有问题。");
        }


    }


    /**
     * 获取面单规则
     */
    public static void getRegular(GetRegularVo getRegularVo , ReqCallBack reqCallBack){

        // Same request path with code G010. Both the raw request XML and the encoded body are
        // logged.
        String xml = getRegularVo.getxml();
        Log.i(TAG , "获取面单规则入参：→" + xml);

        //处理xml
        xml = createReqData(xml);

        //发送http请求
        String str = sendHttp(xml);
        Log.i(TAG , xml + "获取面单规则：→" + str);

        if (!TextUtils.isEmpty(str)){
            // On success repRegularVo holds the three rule strings from <a>, <b> and <c>. Any of
            // them the reply omitted stays at its default.
            if (parseXmlStr("G010" , str)){
                //返回成功
                reqCallBack.onSuccess(repRegularVo);
            }else {
                // As in setSiteCode, reason is empty if the reply could not be parsed.
                reqCallBack.onError(reason);
            }
        }else {
            reqCallBack.onError("网络请求失败，请检测网络是否有问题。");
        }


    }


    /**
     * 根据物料订单号获取网点购买信息
     */
    public static void getSiteBuyInfo(GetSiteBuyInfoVo getSiteBuyInfoVo , ReqCallBack reqCallBack){

        // Same request path with code G021, looking up purchase details by order number.
        String xml = getSiteBuyInfoVo.getxml();

        //处理xml
        xml = createReqData(xml);

        //发送http请求
        String str = sendHttp(xml);

        Log.i(TAG , "根据物料订单号获取网点购买信息：→" + str);

        if (!TextUtils.isEmpty(str)){
            // The result comes from one RepSiteBuyInfoVo built over the whole reply. If a tag
            // repeats, its last value is kept.
            if (parseXmlStr("G021" , str)){
                //返回成功
                reqCallBack.onSuccess(repSiteBuyInfoVo);
            }else {
                if (!TextUtils.isEmpty(reason)){
                    reqCallBack.onError(reason);
                }else {
                    reqCallBack.onError("发生了一个连开发者都没有预料到的BUG！");
                }
            }
        }else {
            // Unlike the other methods, an empty reply is reported as the server being
            // unreachable.
            reqCallBack.onError("无法访问服务器！");
        }
    }


    /**
     * 本地数据上传
     */
    public static void localDataUpload(LocalDataUploadVo localDataUploadVo , ReqCallBack reqCallBack){

        // Same request path with code G022. The upload payload is serialized by the request
        // object's getxml.
        String xml = localDataUploadVo.getxml();

        //处理xml
        xml = createReqData(xml);

        //发送http请求
        String str = sendHttp(xml);

        Log.i(TAG , "数据上传请求返回结果：→" + str);

        if (!TextUtils.isEmpty(str)){
            // Success carries only the value true. When the reply cannot be parsed, G022 puts the
            // exception text into reason, so onError then receives a parser message.
            if (parseXmlStr("G022" , str)){
                //返回成功
                reqCallBack.onSuccess(true);
            }else {
                reqCallBack.onError(reason);
            }
        }else {
            reqCallBack.onError("网络请求失败，请检测网络是否有问题。");
        }
    }


    /**
     * 获取物资类型
     */
    public static void getMaterialType(GetMaterialTypeVo getMaterialTypeVo , ReqCallBack reqCallBack){
        // Same request path with code G027.
        String xml = getMaterialTypeVo.getxml();

        //处理xml
        xml = createReqData(xml);

        //发送http请求
        String str = sendHttp(xml);

        Log.i(TAG , "获取物资类型：→" + str);

        if (!TextUtils.isEmpty(str)){

            // The G027 branch stores the <error> text or the exception text in reason. This method
            // still reports failure with an empty string.
            if (parseXmlStr("G027" , str)){
                //返回成功
                reqCallBack.onSuccess(repMaterialTypeVoList);
            }else {
                reqCallBack.onError("");
            }
        }else {
            reqCallBack.onError("网络请求失败，请检测网络是否有问题。");
        }
    }

    /**
     * 获取登录openId
     */
    public static void getOpenId(GetOpenIdVo openIdVo, ReqCallBack reqCallBack) {

        // The login request XML is logged in full before signing.
        String xml = openIdVo.getxml();
        Log.i(TAG , "登录入参：→" + xml);

        //处理xml
        xml = createReqData(xml);

        //发送http请求
        String str = sendHttp(xml);
        Log.i(TAG , xml + "获取openid信息：→" + str);

        // On success OPENID holds the text of the last <b> tag. If the reply had no <b>, OPENID
        // keeps the value from an earlier login.
        if (!TextUtils.isEmpty(str)) {
            //解析返回数据
            if (parseXmlStr("G031", str)){
                //返回成功
                reqCallBack.onSuccess(OPENID);
            }else {
                // msg is written only when an <error> tag is seen. After a parse exception it
                // keeps its earlier value, which is null if no error has occurred yet.
                reqCallBack.onError(msg);
            }
        }else {
            reqCallBack.onError("网络请求失败，请检测网络是否有问题。");
        }
    }




    /**
     *
     * 获取到的xml，然后用来解析
     * @param api 接口编号
     * @param xmlStr xml 字符串
     * @return 转换成功与否
     */
    private static boolean parseXmlStr(String api , String xmlStr) {

        // reason is cleared first so that a failure message from an earlier call cannot leak into
        // this one. msg, used by G031, is not cleared here.
        reason = "";

        // Each case builds its own pull parser over the reply string. A code with no case skips
        // the whole switch and returns true with nothing parsed. Inside a case, break exits the
        // switch and reaches the final return true, and an early return false is how every branch
        // signals failure.
        switch (api){
            case "G001": //获取KEY
                try{
                    // A new parser is created for every reply, so no parser state carries over
                    // between calls. Only the static flags and fields carry over.
                    XmlPullParser xpp = Xml.newPullParser();

                    xpp.setInput(new StringReader(xmlStr));
                    //获取节点类型
                    int eventType = xpp.getEventType();

                    // Walks events until END_DOCUMENT. Example for G001 with reply
                    // <Success><a>K</a><b>T</b></Success>: START_DOCUMENT creates the object,
                    // START_TAG Success is ignored, START_TAG a sets key=K, START_TAG b sets
                    // time=T, then END_TAG Success and END_DOCUMENT end the loop, so the method
                    // returns true.
                    while (eventType != XmlPullParser.END_DOCUMENT) {

                        switch (eventType) {
                            case XmlPullParser.START_DOCUMENT:  // <?xml version="1.0" encoding="UTF-8"?>
                                repZTOKeyVo = new RepZTOKeyVo();
                                break;
                            case XmlPullParser.START_TAG:
                                // A <reason> element means the server refused the request. Its
                                // text becomes reason and parsing stops at once, leaving the
                                // result object partly filled.
                                if ("reason".equals(xpp.getName())) {
                                    reason = xpp.nextText();
                                    return false;
                                }
                                // nextText reads the element text and leaves the parser on the
                                // matching end tag. The later name checks in this block then see
                                // the same name and do not fire, and the next() call moves past
                                // the element.
                                if ("a".equals(xpp.getName())) { // <a>a</a>
                                    repZTOKeyVo.setKey(xpp.nextText());
                                }
                                if ("b".equals(xpp.getName())) { // <b>b</b>
                                    repZTOKeyVo.setTime(xpp.nextText());
                                }

                                break;
                            case XmlPullParser.END_TAG:
                                break;
                        }
                        //获取下一个节点类型
                        eventType = xpp.next();
                    }

                }catch (XmlPullParserException e){
                    // For G001 the exception does not set reason, so getZTOKey falls back to its
                    // generic message.
                    e.printStackTrace();
                    return false;
                }catch (IOException e){
                    e.printStackTrace();
                    return false;
                }
                break;
            case "G002": //获取把枪所绑定公司信息
                try{
                    XmlPullParser xpp = Xml.newPullParser();

                    xpp.setInput(new StringReader(xmlStr));
                    //获取节点类型
                    int eventType = xpp.getEventType();

                    while (eventType != XmlPullParser.END_DOCUMENT) {

                        switch (eventType) {
                            case XmlPullParser.START_DOCUMENT:  // <?xml version="1.0" encoding="UTF-8"?>
                                repCompanyVo = new RepCompanyVo();
                                break;
                            case XmlPullParser.START_TAG:
                                if ("reason".equals(xpp.getName())) {
                                    reason = xpp.nextText();
                                    return false;
                                }
                                if ("a".equals(xpp.getName())) { // <a>a</a>
                                    repCompanyVo.setCompanyCode(xpp.nextText());
                                }
                                if ("b".equals(xpp.getName())) { // <b>b</b>
                                    repCompanyVo.setCompanyName(xpp.nextText());
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                break;
                        }
                        //获取下一个节点类型
                        eventType = xpp.next();
                    }
                }catch (XmlPullParserException e){
                    e.printStackTrace();
                    // A malformed reply gets a user-facing restart hint in reason instead of the
                    // exception text.
                    reason = "数据解析失败，请重启把枪。";
                    return false;

                }catch (IOException e){
                    e.printStackTrace();
                    reason = "数据解析失败，请重启把枪。";
                    return false;
                }
                break;
            case "G003":    //获取用户信息
                try{
                    XmlPullParser xpp = Xml.newPullParser();

                    xpp.setInput(new StringReader(xmlStr));
                    //获取节点类型
                    int eventType = xpp.getEventType();

                    while (eventType != XmlPullParser.END_DOCUMENT) {

                        switch (eventType) {
                            case XmlPullParser.START_DOCUMENT:  // <?xml version="1.0" encoding="UTF-8"?>
                                // A new list is made per parse, so each reply's records replace
                                // those of the previous reply.
                                repUserInfoVoList = new ArrayList<>();
                                break;
                            case XmlPullParser.START_TAG:
                                if ("p".equals(xpp.getName())){ // <p>
                                    repUserInfoVo = new RepUserInfoVo();
                                }
                                // Checked after <p>, so a refusal stops parsing even in the middle
                                // of a record, and the records collected so far are left unused.
                                if ("reason".equals(xpp.getName())) { // <reason>reason</reason>
                                    reason = xpp.nextText();
                                    return false;
                                }
                                if ("a".equals(xpp.getName())) { //  <a>site</a>
                                    repUserInfoVo.setSite(xpp.nextText());
                                }
                                if ("b".equals(xpp.getName())) { // <b>userCode</b>
                                    repUserInfoVo.setUserCode(xpp.nextText());
                                }
                                if ("c".equals(xpp.getName())) { // <c>userName</c>
                                    repUserInfoVo.setUserName(xpp.nextText());
                                }
                                // Uses firstDPassed: the first <d> in the reply is only counted,
                                // and later ones set userPass. When a <d> is skipped, nextText is
                                // not called, so the parser stays on that start tag and next()
                                // steps into its text.
                                if ("d".equals(xpp.getName())) { // <d>userPass</d>
                                    if (firstDPassed){
                                        repUserInfoVo.setUserPass(xpp.nextText());
                                    }
                                    firstDPassed = true;
                                }
                                if ("e".equals(xpp.getName())) { // <e>userStatus</e>
                                    repUserInfoVo.setUserStatus(xpp.nextText());
                                }
                                if ("f".equals(xpp.getName())) { // <f>updateTime</f>
                                    repUserInfoVo.setUpdateTime(xpp.nextText());
                                }
                                if ("g".equals(xpp.getName())) { // <g>userPhone</g>
                                    repUserInfoVo.setUserPhone(xpp.nextText());
                                }
                                // Same rule for <h> via firstHPassed: the first <h> is skipped,
                                // and later ones set userId.
                                if ("h".equals(xpp.getName())) { // <h>userId</h>
                                    if (firstHPassed){
                                        repUserInfoVo.setUserId(xpp.nextText());
                                    }
                                    firstHPassed = true;
                                }
                                if ("i".equals(xpp.getName())) { // <i>qualification</i>
                                    repUserInfoVo.setQualification(xpp.nextText());
                                }
                                if ("j".equals(xpp.getName())) { // <j>qualificationPhone</j>
                                    repUserInfoVo.setQualificationPhone(xpp.nextText());
                                }
                                if ("k".equals(xpp.getName())) { // <k>passCiphertext</k>
                                    repUserInfoVo.setPassCiphertext(xpp.nextText());
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                // The null test means that a </p> with no new record started since
                                // the previous </p> adds nothing.
                                if ("p".equals(xpp.getName())){ // </p>
                                    if (repUserInfoVo != null){
                                        repUserInfoVoList.add(repUserInfoVo);
                                        repUserInfoVo = null;
                                    }
                                }
                                // </Success> resets both skip flags so the next reply starts
                                // counting again. A reply without a </Success> end tag leaves them
                                // set for whichever of G003, G004 or G021 parses next.
                                if ("Success".equals(xpp.getName())){    // </Success>
                                    firstDPassed = false;
                                    firstHPassed = false;
                                }
                                break;
                        }
                        //获取下一个节点类型
                        eventType = xpp.next();
                    }
                    // This break leaves the outer switch. The catch blocks below return, so
                    // control never runs on into the G004 case.
                    break;

                }catch (XmlPullParserException e){
                    e.printStackTrace();
                    reason = "数据解析失败，请重启把枪。";
                    return false;

                }catch (IOException e){
                    e.printStackTrace();
                    reason = "数据解析失败，请重启把枪。";
                    return false;
                }

            case "G004": //获取所有公司
                try{
                    XmlPullParser xpp = Xml.newPullParser();

                    xpp.setInput(new StringReader(xmlStr));
                    //获取节点类型
                    int eventType = xpp.getEventType();

                    while (eventType != XmlPullParser.END_DOCUMENT) {

                        switch (eventType) {
                            case XmlPullParser.START_DOCUMENT:  // <?xml version="1.0" encoding="UTF-8"?>
                                // New list per parse, filled one AllCompany at a time at each
                                // </p>.
                                repAllCompanyVoList = new ArrayList<>();
                                break;
                            case XmlPullParser.START_TAG:
                                if ("p".equals(xpp.getName())){ // <p>
                                    repAllCompanyVo = new AllCompany();
                                }
                                // The child tags are written into the current AllCompany without a
                                // null check, so they rely on a <p> start tag before them.
                                if ("a".equals(xpp.getName())) {  // <a>siteCode</a>
                                    repAllCompanyVo.setSiteCode(xpp.nextText());
                                }
                                if ("b".equals(xpp.getName())) { // <b>siteName</b>
                                    repAllCompanyVo.setSiteName(xpp.nextText());
                                }
                                if ("c".equals(xpp.getName())) { // <c>updateTime</c>
                                    repAllCompanyVo.setUpdateTime(xpp.nextText());
                                }
                                // Same firstDPassed rule as in G003: the first <d> is skipped and
                                // later ones set provincial. Only firstDPassed is reset at
                                // </Success> in this branch.
                                if ("d".equals(xpp.getName())) { // <d>provincial</d>
                                    if (firstDPassed){
                                        repAllCompanyVo.setProvincial(xpp.nextText());
                                    }
                                    firstDPassed = true;
                                }
                                if ("e".equals(xpp.getName())) { // <e>cities</e>
                                    repAllCompanyVo.setCities(xpp.nextText());
                                }
                                if ("f".equals(xpp.getName())) { // <f>siteId</f>
                                    repAllCompanyVo.setSiteId(xpp.nextText());
                                }
                                // An <error> element fails the parse, but its text is not copied
                                // into reason, which stays empty.
                                if ("error".equals(xpp.getName())) {  // <error>...</error>
                                    return false;
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                if ("p".equals(xpp.getName())){ // </p>
                                    // Unlike G003 there is no null check here, so every </p>
                                    // appends the current value.
                                    repAllCompanyVoList.add(repAllCompanyVo);
                                    repAllCompanyVo = null;
                                }
                                if ("Success".equals(xpp.getName())){    // </Success>
                                    firstDPassed = false;
                                }
                                break;
                        }
                        //获取下一个节点类型
                        eventType = xpp.next();
                    }
                    break;

                }catch (XmlPullParserException e){
                    // Exceptions also leave reason empty here. getAllCompany does not read reason
                    // in either case.
                    e.printStackTrace();
                    return false;

                }catch (IOException e){
                    e.printStackTrace();
                    return false;
                }

            // G007 builds no result. It only checks whether the server sent a <reason>.
            case "G007":  //修改把枪绑定网点
                try{
                    XmlPullParser xpp = Xml.newPullParser();

                    xpp.setInput(new StringReader(xmlStr));
                    //获取节点类型
                    int eventType = xpp.getEventType();

                    // Only start tags matter here. Any reply that reaches END_DOCUMENT without a
                    // <reason> counts as success, whatever else it contains.
                    while (eventType != XmlPullParser.END_DOCUMENT) {

                        switch (eventType) {
                            case XmlPullParser.START_TAG:
                                if ("reason".equals(xpp.getName())){    // <reason>...</reason>
                                    reason = xpp.nextText();
                                    return false;
                                }
                                break;
                        }
                        eventType = xpp.next();
                    }
                    break;

                }catch (XmlPullParserException e){
                    e.printStackTrace();
                    return false;

                }catch (IOException e){
                    e.printStackTrace();
                    return false;
                }

            case "G010": //获取面单规则

                try{
                    XmlPullParser xpp = Xml.newPullParser();

                    xpp.setInput(new StringReader(xmlStr));
                    //获取节点类型
                    int eventType = xpp.getEventType();

                    while (eventType != XmlPullParser.END_DOCUMENT) {

                        switch (eventType) {
                            // A fresh RepRegularVo for each parse, so missing tags are not taken
                            // over from the previous reply.
                            case XmlPullParser.START_DOCUMENT:  // <?xml version="1.0" encoding="UTF-8"?>
                                 repRegularVo = new RepRegularVo();
                                break;
                            case XmlPullParser.START_TAG:
                                if ("reason".equals(xpp.getName())) {
                                    reason = xpp.nextText();
                                    return false;
                                }
                                // <a>, <b> and <c> map to the three rule fields. Tags appearing at
                                // any depth are accepted.
                                if ("a".equals(xpp.getName())) { // <a>number_of_rules</a>
                                    repRegularVo.setNumber_of_rules(xpp.nextText());
                                }
                                if ("b".equals(xpp.getName())) { // <b>package_of_rules</b>
                                    repRegularVo.setPackage_of_rules(xpp.nextText());
                                }
                                if ("c".equals(xpp.getName())) { // <c>electronic_surface_single_rule</c>
                                    repRegularVo.setElectronic_surface_single_rule(xpp.nextText());
                                }

                                break;
                            case XmlPullParser.END_TAG:
                                break;
                        }
                        //获取下一个节点类型
                        eventType = xpp.next();
                    }
                    break;

                }catch (XmlPullParserException e){
                    e.printStackTrace();
                    return false;

                }catch (IOException e){
                    e.printStackTrace();
                    return false;
                }

            case "G021": //根据物料订单号获取网点购买信息

                try{
                    XmlPullParser xpp = Xml.newPullParser();

                    xpp.setInput(new StringReader(xmlStr));
                    //获取节点类型
                    int eventType = xpp.getEventType();

                    while (eventType != XmlPullParser.END_DOCUMENT) {

                        switch (eventType) {
                            case XmlPullParser.START_DOCUMENT:  // <?xml version="1.0" encoding="UTF-8"?>
                                // A fresh RepSiteBuyInfoVo for each parse.
                                repSiteBuyInfoVo = new RepSiteBuyInfoVo();
                                break;
                            case XmlPullParser.START_TAG:
                                if ("reason".equals(xpp.getName())) {
                                    reason = xpp.nextText();
                                    return false;
                                }
                                if ("a".equals(xpp.getName())) { // <a>order_number</a>
                                    repSiteBuyInfoVo.setOrder_number(xpp.nextText());
                                }
                                if ("b".equals(xpp.getName())) { // <b>siteCode</b>
                                    repSiteBuyInfoVo.setSiteCode(xpp.nextText());
                                }
                                if ("c".equals(xpp.getName())) { // <c>siteName</c>
                                    repSiteBuyInfoVo.setSiteName(xpp.nextText());
                                }
                                // The firstDPassed rule applies here too: the first <d> is
                                // skipped, and a later one sets materialName.
                                if ("d".equals(xpp.getName())) { // <d>materialName</d>
                                    if (firstDPassed){
                                        repSiteBuyInfoVo.setMaterialName(xpp.nextText());
                                    }
                                    firstDPassed = true;
                                }
                                if ("e".equals(xpp.getName())) { // <e>materialCount</e>
                                    repSiteBuyInfoVo.setMaterialCount(xpp.nextText());
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                // Resets the <d> counter for the next reply that uses it.
                                if ("Success".equals(xpp.getName())){    // </Success>
                                    firstDPassed = false;
                                }
                                break;
                        }
                        //获取下一个节点类型
                        eventType = xpp.next();
                    }
                    break;

                }catch (XmlPullParserException e){
                    e.printStackTrace();
                    return false;

                }catch (IOException e){
                    e.printStackTrace();
                    return false;
                }

            case "G022": //数据上传

                try{
                    XmlPullParser xpp = Xml.newPullParser();

                    xpp.setInput(new StringReader(xmlStr));
                    //获取节点类型
                    int eventType = xpp.getEventType();

                    while (eventType != XmlPullParser.END_DOCUMENT) {

                        switch (eventType) {
                            // Same check as G007: only a <reason> tag makes the upload fail.
                            case XmlPullParser.START_TAG:
                                if ("reason".equals(xpp.getName())){    // <reason>...</reason>
                                    reason = xpp.nextText();
                                    return false;
                                }
                                break;
                        }
                        eventType = xpp.next();
                    }
                    break;

                }catch (XmlPullParserException e){
                    e.printStackTrace();
                    // The exception text becomes reason, so localDataUpload passes the parser
                    // message on to onError.
                    reason = e.toString();
                    return false;

                }catch (IOException e){
                    e.printStackTrace();
                    reason = e.toString();
                    return false;
                }

            case "G027": //获取物资类型

                try{
                    XmlPullParser xpp = Xml.newPullParser();

                    xpp.setInput(new StringReader(xmlStr));
                    //获取节点类型
                    int eventType = xpp.getEventType();

                    while (eventType != XmlPullParser.END_DOCUMENT) {

                        switch (eventType) {
                            case XmlPullParser.START_DOCUMENT:  // <?xml version="1.0" encoding="UTF-8"?>
                                // New list per parse. Each <p> record contributes one
                                // RepMaterialTypeVo at its </p>.
                                repMaterialTypeVoList = new ArrayList<>();
                                break;
                            case XmlPullParser.START_TAG:
                                if ("p".equals(xpp.getName())){ // <p>
                                    repMaterialTypeVo = new RepMaterialTypeVo();
                                }
                                if ("a".equals(xpp.getName())) { // <a>materialId</a>
                                    repMaterialTypeVo.setMaterialId(xpp.nextText());
                                }
                                if ("b".equals(xpp.getName())) { // <b>materialName</b>
                                    repMaterialTypeVo.setMaterialName(xpp.nextText());
                                }
                                // The <error> text is kept in reason, but the caller does not
                                // forward it.
                                if ("error".equals(xpp.getName())) {  // <error>...</error>
                                    reason = xpp.nextText();
                                    return false;
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                if ("p".equals(xpp.getName())){ // </p>
                                    repMaterialTypeVoList.add(repMaterialTypeVo);
                                }
                                break;
                        }
                        //获取下一个节点类型
                        eventType = xpp.next();
                    }
                    break;

                }catch (XmlPullParserException e){
                    e.printStackTrace();
                    reason = e.toString();
                    return false;

                }catch (IOException e){
                    reason = e.toString();
                    e.printStackTrace();
                    return false;
                }

            case "G031":  //登录
                try{
                    XmlPullParser xpp = Xml.newPullParser();
                    xpp.setInput(new StringReader(xmlStr));
                    //获取节点类型
                    int eventType = xpp.getEventType();
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                            case XmlPullParser.START_TAG:
                                // G031 reports errors through msg instead of reason, and getOpenId
                                // reads msg.
                                if ("error".equals(xpp.getName())){    // <error>...</error>
                                    msg = xpp.nextText();
                                    return false;
                                }
                                // Any <b> start tag, at any depth, overwrites OPENID. No result
                                // object is built for login.
                                if ("b".equals(xpp.getName())){    // <b>...</b>
                                    OPENID = xpp.nextText();
                                }
                                break;
                        }
                        eventType = xpp.next();
                    }
                    break;

                }catch (XmlPullParserException e){
                    // A parse exception changes neither msg nor OPENID.
                    e.printStackTrace();
                    return false;

                }catch (IOException e){
                    e.printStackTrace();
                    return false;
                }

        }

        // Reached when a branch's loop ends at END_DOCUMENT without returning false, or when the
        // code has no case.
        return true;
    }


    //创建请求字符串
    private static String createReqData(String str){

        // The signature is the MD5 digest of the raw XML followed by SIGN_KEY, then encoded with
        // HBase64. If either step throws, sign stays null.
        String sign = null;
        try {
            byte[] md5Byte = MD5Util.MD5Byte(str + SIGN_KEY);
            sign = HBase64.encode(md5Byte);
        }catch (Exception e){
            e.printStackTrace();
        }

        StringBuilder content = new StringBuilder();
        // Builds a form-urlencoded body with the fields in a fixed order: data_xml, data_sign,
        // data_user, data_ver, each value passed through encodeUrl. Example: the XML <a>1 2</a>
        // becomes data_xml=%3Ca%3E1+2%3C%2Fa%3E, followed by the other three fields joined by &.
        content.append("data_xml=").append(encodeUrl(str)).append("&")
                .append("data_sign=").append(encodeUrl(sign)).append("&")
                .append("data_user=").append(encodeUrl(DATA_USER)).append("&")
                .append("data_ver=").append(encodeUrl(DATA_VER));

        try{
            return content.toString();
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    //url编码
    private static String encodeUrl(String str){

        String encode = null;
        try{
            // GBK is the charset, so each Chinese character becomes two percent-escaped bytes (for
            // example 中 becomes %D6%D0). ASCII letters and digits pass through unchanged, and a
            // space becomes +.
            encode = URLEncoder.encode(str,"GBK");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
            // On an unsupported charset this returns null, which StringBuilder.append then writes
            // into the body as the text null.
            return encode;
        }

        return  encode;
    }


    // 发送http请求
    private static String sendHttp(String str){

        // Starts empty, but any exception from the post returns null instead. Callers test both
        // cases through TextUtils.isEmpty.
        String httpStr = "";
        try {
            //发送http请求
            //系统属性 pda.server.url 可指定服务器地址（默认为下面的URL）
            if (isDebug){
                // When the system property is set, it overrides both defaults. isDebug only
                // decides which default is used when the property is absent.
                httpStr = HttpHeper.httpUrlConnectionPost(System.getProperty("pda.server.url", TestURL) , str);
            }else {
                httpStr = HttpHeper.httpUrlConnectionPost(System.getProperty("pda.server.url", URL) , str);
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

        return httpStr;
    }
}
