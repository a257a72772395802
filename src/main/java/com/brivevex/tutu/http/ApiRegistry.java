/*
 * Builds a lookup table that maps each endpoint URL suffix to how its response is read: a type
 * code (1 for a single object, 2 for a list) and the Serializable class to parse it into, or null
 * when no class is given. regist sends every entry through putEndpoint. putEndpoint rejects an
 * empty suffix or an out-of-range type before it writes into the caller's HashMap. That map is the
 * only shared state. A later call for a suffix that is already present replaces the earlier entry.
 */
package com.brivevex.tutu.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.brivevex.tutu.crosslineshopping.bean.model.HtOrderView;
import com.brivevex.tutu.crosslineshopping.bean.model.OrderStatus;
import com.brivevex.tutu.model.ClientList;
import com.brivevex.tutu.model.CreditCard;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.OrderGoods;
import com.brivevex.tutu.model.RecieverAddress;
import com.brivevex.tutu.model.ResPaymentProtocolObj;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.WalletPayMethod;
import com.brivevex.tutu.model.haitao.RefundInfo;
import com.brivevex.tutu.model.request.ReqCancelFavoriteShopObj;
import com.brivevex.tutu.model.request.ReqFavoriteShopObj;
import com.brivevex.tutu.model.request.ReqGoodIdObj;
import com.brivevex.tutu.model.request.ReqUserComObj;
import com.brivevex.tutu.model.response.ResCalcOrderCouponPriceObj;
import com.brivevex.tutu.model.response.ResCalcOrderSubsidyPriceObj;
import com.brivevex.tutu.model.response.ResCalcWdMonObj;
import com.brivevex.tutu.model.response.ResCommentInfoObj;
import com.brivevex.tutu.model.response.ResCompTypeObj;
import com.brivevex.tutu.model.response.ResGetFavorListObj;
import com.brivevex.tutu.model.response.ResGetIsDirectObj;
import com.brivevex.tutu.model.response.ResGetPayListObj;
import com.brivevex.tutu.model.response.ResGetStoreInfoObj;
import com.brivevex.tutu.model.response.ResGetTagCountObj;
import com.brivevex.tutu.model.response.ResGetWeekLevelObj;
import com.brivevex.tutu.model.response.ResHTMessageObj;
import com.brivevex.tutu.model.response.ResLikeGoodsListObj;
import com.brivevex.tutu.model.response.ResPayParamsObj;
import com.brivevex.tutu.model.response.ResPaymentLimitObj;
import com.brivevex.tutu.model.response.ResPersonAuthInfoObj;
import com.brivevex.tutu.model.response.ResRSAObj;
import com.brivevex.tutu.model.response.ResRememberBankObj;
import com.brivevex.tutu.model.response.ResSupportBankObj;
import com.brivevex.tutu.model.response.ResTagObj;
import com.brivevex.tutu.model.response.ResWalletBankCardObj;
import com.brivevex.tutu.phonecharge.ui.bean.MobileStoreBean;
import com.brivevex.tutu.supermaket.model.AddressBean;
import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.supermaket.model.CouponSMBean;
import com.brivevex.tutu.supermaket.model.HotSearchBean;
import com.brivevex.tutu.supermaket.model.OrderBean;
import com.brivevex.tutu.supermaket.model.OrderDetailBean;
import com.brivevex.tutu.supermaket.model.OrderStatusListBean;
import com.brivevex.tutu.supermaket.model.ProductBean;
import com.brivevex.tutu.supermaket.model.ProductDetailBean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds no state of its own. Everything is static and writes into whatever map the caller passes
 * in, so calling regist twice on one map only overwrites the same keys with the same values.
 */
public class ApiRegistry {

    /**
     * Keys are stored exactly as written. So "v1.0/user/getReceivingInfo/1" and
     * "/v1.0/user/getReceivingInfo/1" become two separate entries (RecieverAddress and
     * AddressBean), and suffixes with and without a version prefix, such as "search/getCczxInfo",
     * sit side by side. "v1.0/user/getUser" is put twice: first with a null class, later with
     * LoginUser. Because HashMap.put replaces, the final entry is {1, LoginUser}. Entries already
     * in urlMap under other keys are left untouched, since nothing is cleared first.
     */
    public static void regist(HashMap<String, Object[]> urlMap) {
        // Each value is an Object[] of length two: index 0 holds the type autoboxed to Integer,
        // and index 1 holds the response class. This first call stores {1,
        // ResWalletBankCardObj.class}, meaning a single object. List endpoints such as
        // "v1.1/user/favoriteShopsList" carry 2 instead, and whoever reads the map must cast both
        // slots back.
        putEndpoint("v1.0/userwallet/getMyWalletAndBankCard", 1, ResWalletBankCardObj.class, urlMap);
        // The order of calls matters only for a repeated suffix, where the last one wins. Other
        // entries can be added anywhere in this method without changing the result.
        putEndpoint("v1.0/userwallet/calcWithdrawals", 1, ResCalcWdMonObj.class, urlMap);
        // 获取支付参数
        putEndpoint("v1.0/papay/getPayParameter", 1, ResPayParamsObj.class, urlMap);
        // 获取支付方式列表
        putEndpoint("v1.0/config/getPayList", 1, ResGetPayListObj.class, urlMap);
        //判断用户是否可以在该店铺用钱包支付
        putEndpoint("v1.0/wallet/validateUserShop", 1, ResGetIsDirectObj.class, urlMap);
        //根据邀请码查用户信息
        putEndpoint("v1.0/user/getByViscode", 1, User.class, urlMap);
        // 获取我的团队
        putEndpoint("v1.1/user/getMyTeam", 1, HashMap.class, urlMap);
        // 录入分享者Code
        putEndpoint("v1.0/user/addVistUserCode", 1, User.class, urlMap);
        //获取我的团队总数
        putEndpoint("v1.0/user/getMyTeamTotal", 1, ClientList.class, urlMap);
        //获取任一用户信息
        putEndpoint("v1.0/user/getUser", 1, null, urlMap);
        //校验订单
        putEndpoint("v1.0/posPay/checkOrder", 1, null, urlMap);
        //投诉
        putEndpoint("v1.0/userComplaints/subUserComplaints", 1, null, urlMap);
        //取的投诉选项
        putEndpoint("v1.0/userComplaints/getUserComplaintsType", 2, ResCompTypeObj.class, urlMap);
        //身份认证提交
        putEndpoint("v1.0/approve/person/generalAuthenication", 1, null, urlMap);
        // 提现绑定银行卡
        putEndpoint("v1.0/wallet/userindingBankCard", 1, CreditCard.class, urlMap);
        //提交用户点评
        putEndpoint("v1.0/apppraisal/subAppraisal", 1, ReqUserComObj.class, urlMap);
        //提取点评标签
        putEndpoint("v1.0/apppraisal/getAppraisalLabel", 2, ResTagObj.class, urlMap);
        //店铺基本信息
        putEndpoint("v1.0/store/getStoreInfo", 1, ResGetStoreInfoObj.class, urlMap);
        //用户添加收藏店铺
        putEndpoint("v1.1/user/saveFavoriteShops", 1, ReqFavoriteShopObj.class, urlMap);
        //用户取消收藏某一商家
        putEndpoint("v1.1/user/deleteFavoriteShops", 1, ReqCancelFavoriteShopObj.class, urlMap);
        //获得用户收藏的店铺列表
        putEndpoint("v1.1/user/favoriteShopsList", 2, ResGetFavorListObj.class, urlMap);
        //查询周等级信息
        putEndpoint("v1.0/apppraisal/weekStartLevel", 2, ResGetWeekLevelObj.class, urlMap);
        //统计当前标签数量接口
        putEndpoint("v1.0/apppraisal/appriaseLabel", 2, ResGetTagCountObj.class, urlMap);
        //获得点评列表
        putEndpoint("v1.0/apppraisal/getAppraisalList", 2, ResCommentInfoObj.class, urlMap);
        ///获得海淘商品订单列表
        putEndpoint("v1.0/htOrder/getHtOrderList", 2, HtOrderView.class, urlMap);
        ///获得用户默认地址信息
        putEndpoint("v1.0/user/getReceivingInfo/1", 2, RecieverAddress.class, urlMap);
        //生成订单
        putEndpoint("v1.0/htOrder/subOrder", 1, HashMap.class, urlMap);
        //计算订单总金额
        putEndpoint("v1.0/htOrder/calculateHtOrderPrice", 1, ResCalcOrderCouponPriceObj.class, urlMap);
        ////获取海淘消息通知(带分页）
        putEndpoint("v1.0/information/informations", 2, ResHTMessageObj.class, urlMap);
        //查看商品详情和购物车（本地）页面 查询看了又看回显
        putEndpoint("findShelvesTop5List", 1, ResLikeGoodsListObj.class, urlMap);
        //根据退款单编号查询订单回显
        putEndpoint("v1.0/htOrder/getOrderApplyById", 1, RefundInfo.class, urlMap);

        //查询待支付海淘订单信息
        putEndpoint("v1.0/htOrder/getHtOrderInfo", 1, HtOrderView.class, urlMap);
        //发送商品查补请求
        putEndpoint("v1.0/good/queryFailure", 2, ReqGoodIdObj.class, urlMap);
        //海淘查询所有海淘订单状态
        putEndpoint("v1.0/htOrder/getOrderstatusList", 2, OrderStatus.class, urlMap);
        //个人认证查询
        putEndpoint("v1.0/approve/person/showAuthen", 1, ResPersonAuthInfoObj.class, urlMap);

        //海淘-新版计算订单总金额。（支持当前钱包支付）
        putEndpoint("v1.0/order/newCalculateOrderPrice", 1, ResCalcOrderCouponPriceObj.class, urlMap);
        //海淘-订单钱包混合支付-新版计算订单抵扣总金额一、
        putEndpoint("v1.0/order/newOrderDeductionPrice", 1, ResCalcOrderSubsidyPriceObj.class, urlMap);
        //查询是否能够补充订单金额，并且查询检测到补充金额
        putEndpoint("v1.0/htOrder/replenishmentOrder", 1, ResCalcOrderSubsidyPriceObj.class, urlMap);
        //海淘-钱包纯支付
        putEndpoint("v1.0/wallet/payByUserWallet", 1, null, urlMap);
        //根据订单id查询订单商品详情
        putEndpoint("v1.0/htOrder/queryOrderGoodsByOrderId", 2, OrderGoods.class, urlMap);

        //宝付-商户下单
        putEndpoint("v1.0/onlinePay/toPayUI", 1, ResRSAObj.class, urlMap);
        //宝付-下单必要参数接口
        putEndpoint("v1.0/onlinePay/toPayNextUI", 1, ResRSAObj.class, urlMap);
        //宝付-获取支持的银行卡列表
        putEndpoint("v1.0/onlinePay/getSupportBank", 2, ResSupportBankObj.class, urlMap);
        //宝付-根据支付方式查询用户自己的额度
        putEndpoint("v1.0/onlinePay/getPayLimitByPayType", 1, ResPaymentLimitObj.class, urlMap);
        //宝付-获取宝付记住的银行卡
        putEndpoint("v1.0/onlinePay/getRememberBank", 2, ResRememberBankObj.class, urlMap);
        //删除已经登记的银行卡(仅宝付可用)
        putEndpoint("v1.0/onlinePay/deleteCard", 1, null, urlMap);
        //宝付-推单获取验证码
        putEndpoint("v1.0/onlinePay/pushOrderAndGetPhoneCode", 1, null, urlMap);
        //宝付-提交支付接口(验证码支付,一键支付)
        putEndpoint("v1.0/onlinePay/submitPay", 1, null, urlMap);
        ////宝付-获取用户提现服务协议
        putEndpoint("v1.0/onlinePay/getPayAgreement", 1, ResPaymentProtocolObj.class, urlMap);

        //超市-热搜词
        putEndpoint("search/supermarketGoodsHotList", 2, HotSearchBean.class, urlMap);
        //超市-搜索
        putEndpoint("search/supermarketGoodsSearch", 2, ProductBean.class, urlMap);
        //超市-地址
        putEndpoint("/v1.0/user/getReceivingInfo/1", 2, AddressBean.class, urlMap);
        //超市-覆盖区域
        putEndpoint("search/getCczxInfo", 1, CczxidBean.class, urlMap);
        //超市-商品详情
        putEndpoint("supermarket/goodsAPP/getGoodsDetail", 1, ProductDetailBean.class, urlMap);

        //超市-订单列表
        putEndpoint("headOrder/order/getList", 2, OrderBean.class, urlMap);

        //超市-规格
        putEndpoint("supermarket/goodsAPP/getGoodsSpecifications", 1, ProductDetailBean.class, urlMap);
        //超市-订单详情
        putEndpoint("headOrder/order/getOrderInfo", 1, OrderDetailBean.class, urlMap);
        //超市-计算订单
        putEndpoint("headOrder/order/calculationOrderPrice", 1, CouponSMBean.class, urlMap);
        //超市-订单状态列表
        putEndpoint("headOrder/order/getOrderOperationList", 2, OrderStatusListBean.class, urlMap);

        //通联申请
        putEndpoint("v1.0/tlPay/pushOrder", 1, null, urlMap);
        //连连申请
        putEndpoint("v1.0/llPay/pushOrder", 1, null, urlMap);
        //查询钱包授权码和开关状态
        putEndpoint("v1.0/userwallet/checkExistAthorizationCode", 1, null, urlMap);
        //百度申请
        putEndpoint("v1.0/bdPay/pushOrder", 1, null, urlMap);
        //私有pos机申请
        putEndpoint("v1.0/wallet/payByPrivatePos", 1, null, urlMap);

        //话费充值/goodsList
        putEndpoint("v1.0/virtualGoods/loadGoodsList", 2, null, urlMap);
        //话费充值/storeList
        putEndpoint("v1.0/store/loadDirectStore", 2, MobileStoreBean.class, urlMap);
        //话费充值/despot
        putEndpoint("v1.0/user/getUser", 1, LoginUser.class, urlMap);

        //推荐引导/hottest shop 列表
        putEndpoint("v1.0/store/loadHotShop", 2, User.class, urlMap);
        //线下支付方式-码店
        putEndpoint("v1.0/wallet/walletPayList", 2, WalletPayMethod.class, urlMap);



    }

    // type: 1 表示单个对象，2 表示列表
    private static void putEndpoint(@NonNull String urlSuffix, int type,@Nullable Class<? extends Serializable> responseClass, HashMap<String, Object[]> urlMap) {

        // TextUtils.isEmpty treats null and "" alike, so a null suffix is rejected here too. The
        // @NonNull on the parameter is only an annotation and enforces nothing at runtime.
        if(TextUtils.isEmpty(urlSuffix)) {
            // The exception is unchecked and not caught in regist. It stops registration midway
            // and leaves every entry added before the failing call already in the map.
            throw new RuntimeException("url不能为空");
        }

        // Only 1 and 2 pass; 0, 3 or a negative value throw. Every call in regist passes 1 or 2
        // with a non-empty literal suffix, so neither check fires for the entries listed above.
        if(1 != type && 2 != type) {
            throw new RuntimeException("type取值只能为: #TYPE_OBJECT 或 #TYPE_LIST");
        }

        // A null responseClass is stored as-is, so readers of index 1 must handle null; several
        // endpoints here register null, for example "v1.0/posPay/checkOrder". put replaces any
        // prior value for the same key and nothing is returned, so a collision goes unnoticed.
        urlMap.put(urlSuffix, new Object[]{type, responseClass});
    }
}
