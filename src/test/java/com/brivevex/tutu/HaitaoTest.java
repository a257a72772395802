package com.brivevex.tutu;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.crosslineshopping.activity.ActivityGoodDetail;
import com.brivevex.tutu.model.haitao.HtOrderGoods;
import com.brivevex.tutu.ui.ActivityHaiTao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.HaitaoApi;
import server.HomeApi;
import server.StandInServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 41-45 (issue 14): the cross-border mall, its cart, orders, refunds and returns. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeTest.DeviceGeocoder.class)
public class HaitaoTest {

    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc12345";

    private StandInServer backend;
    private HaitaoApi.Haitao ht;
    private State.Account account;
    private HaitaoApi.Goods milk, vitamin;
    private final AppRunner app = new AppRunner();

    @Before
    public void mallWithGoods() throws Exception {
        backend = AppRunner.backend();
        ht = backend.state.haitao;
        CacheManager2.sharedInstance().clearExclude(new String[]{"curr_server_ip"});
        account = backend.state.newAccount(PHONE, State.md5(PASSWORD));
        account.steps = 2;
        milk = ht.addGoods("3", "澳洲奶粉", 199, 159, 40);
        milk.desc = "六罐装，保税仓直发";
        vitamin = ht.addGoods("3", "复合维生素", 120, 99, 20);
        // The home cell of the mall carries the mall's address and area.
        HomeApi.Category cell = backend.state.home.addHomeCategory("胖胖海淘");
        cell.skipMethod = "nullpoint<<<" + backend.baseUrl() + "/esh<<<3";
        app.grantManifestPermissions();
    }

    /** Job 41: the home cell opens the mall page; a goods' link opens its detail; "add to cart" fills the cart. */
    @Test
    public void mallGoodsDetailIntoTheCart() throws Exception {
        Activity mall = openMall();
        WebView web = mall.findViewById(R.id.mWebView);
        String index = backend.baseUrl() + "/esh/index.html?areaId=3";
        assertEquals(index, shadowOf(web).getLastLoadedUrl());
        String page = fetch(index);
        assertTrue(page.contains("澳洲奶粉") && page.contains("复合维生素"));

        tapLink(web, page, "togooddetail", milk.dmId);
        Activity detail = app.waitFor(() -> app.current() instanceof ActivityGoodDetail, 5000);
        WebView detailWeb = detail.findViewById(R.id.mWebView);
        String detailUrl = backend.baseUrl() + "/esh/detail.html?goodId=" + milk.dmId;
        assertEquals(detailUrl, shadowOf(detailWeb).getLastLoadedUrl());
        assertTrue(fetch(detailUrl).contains("六罐装，保税仓直发"));

        detail.findViewById(R.id.txt_add_to_cart).performClick();
        app.settle(300);
        detail.findViewById(R.id.txt_add_to_cart).performClick();
        HtOrderGoods inCart = cart().get(milk.dmId);
        assertEquals(2, inCart.getGoodsNum());
        assertEquals(159, inCart.getRealPrice(), 0.001);
        assertEquals(40, inCart.getPayIntegral());

        // The mall page's own "add to cart" link puts another goods in; the cart badge counts pieces.
        detail.finish();
        app.returnTo(mall);
        tapLink(web, page, "addgoodtocard", vitamin.dmId);
        assertEquals(1, cart().get(vitamin.dmId).getGoodsNum());
        assertEquals("3", ((TextView) mall.findViewById(R.id.titleview).findViewById(R.id.txt_mg_count)).getText().toString());
    }

    private Activity openMall() throws Exception {
        app.logInFromMeTab(PHONE, PASSWORD);
        RecyclerView cells = app.current().findViewById(R.id.rview_category);
        app.waitFor(() -> cells.getChildCount() == 1, 10000);
        cells.getChildAt(0).performClick();
        return app.waitFor(() -> app.current() instanceof ActivityHaiTao, 5000);
    }

    /** The page's link of that kind for that goods, as the web view hands it to its client when tapped. */
    private void tapLink(WebView web, String page, String kind, long goodsId) throws Exception {
        Matcher m = Pattern.compile("href=\"([^\"]*(?i:" + kind + ")[^\"]*)\"").matcher(page);
        while (m.find()) {
            String link = m.group(1);
            if (java.net.URLDecoder.decode(link, "UTF-8").contains("\"goodId\":" + goodsId + ",")) {
                shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
                app.settle(300);
                return;
            }
        }
        throw new AssertionError("no " + kind + " link for " + goodsId);
    }

    @SuppressWarnings("unchecked")
    private static Map<Long, HtOrderGoods> cart() {
        return (Map<Long, HtOrderGoods>) CacheManager2.sharedInstance().get("haitao_shopping_cart");
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
