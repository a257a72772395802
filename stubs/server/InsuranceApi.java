// Part of the stand-in backend (see StandInServer): car insurance. Insurers serve areas (TelecomApi's regions); an
// insurance order is made for the district the user picks and goes on at the insurer's web page.
//
// State: InsuranceApi.Insurance insurance = server.state.insurance (State.reset() empties it). Tests seed and check
// it with (types nested here):
//   Insurer i = insurance.addInsurer("平安车险", region)   serves the region (a province, city or district) and all
//                                                         inside it; the nearest insurer of a district serves it
//   insurance.orders(account)     the account's insurance orders, oldest first: InsuranceOrder {id, accountId,
//                                 province, city, town, insurer, status (OrderApi's statuses, TO_PAY when made),
//                                 created, pushUrl}
// Endpoints:
//   POST v1.0/insurance/addInsuranceOrder  provinceId, cityId, townId (a district of the city of the province, else
//                                          CODE_BAD_INPUT); an area no insurer serves: CODE_NO_INSURER. Answers
//                                          {dmId, pushUrl}: the insurer's page for the order
//   GET  /insurance/page/{orderId}         that page (text/html): the insurer, the area and the order number
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InsuranceApi {

    public static final int CODE_NO_INSURER = 300001;

    public static class Insurer {
        public long dmId;
        public String name;
        public TelecomApi.Region area;
    }

    public static class InsuranceOrder {
        public long id;
        public long accountId;
        public TelecomApi.Region province;
        public TelecomApi.Region city;
        public TelecomApi.Region town;
        public Insurer insurer;
        public int status = OrderApi.TO_PAY;
        public long created = System.currentTimeMillis();
        public String pushUrl;
    }

    public static final class Insurance {
        final List<Insurer> insurers = new ArrayList<>();
        final List<InsuranceOrder> orders = new ArrayList<>();
        private long nextId = 80001;

        public synchronized Insurer addInsurer(String name, TelecomApi.Region area) {
            Insurer i = new Insurer();
            i.dmId = nextId++;
            i.name = name;
            i.area = area;
            insurers.add(i);
            return i;
        }

        /** The account's insurance orders, oldest first (for the Orders tab's insurance list). */
        public synchronized List<InsuranceOrder> orders(State.Account account) {
            List<InsuranceOrder> list = new ArrayList<>();
            for (InsuranceOrder o : orders) {
                if (o.accountId == account.dmId) {
                    list.add(o);
                }
            }
            return list;
        }

        synchronized InsuranceOrder order(long id) {
            for (InsuranceOrder o : orders) {
                if (o.id == id) {
                    return o;
                }
            }
            return null;
        }

        /** The insurer of the nearest area around the district that has one, or null. */
        synchronized Insurer serving(TelecomApi.Region town) {
            for (TelecomApi.Region r = town; r != null; r = r.parent) {
                for (Insurer i : insurers) {
                    if (i.area == r) {
                        return i;
                    }
                }
            }
            return null;
        }

        public synchronized void reset() {
            insurers.clear();
            orders.clear();
            nextId = 80001;
        }
    }

    private InsuranceApi() {
    }

    static void register(StandInServer server) {
        final State state = server.state;
        final Insurance insurance = state.insurance;

        server.route("POST", "/v1\\.0/insurance/addInsuranceOrder", call -> {
            State.Account account = call.account();
            TelecomApi.Region province = region(state, call.required("provinceId"));
            TelecomApi.Region city = region(state, call.required("cityId"));
            TelecomApi.Region town = region(state, call.required("townId"));
            if (province == null || city == null || town == null || town.parent != city || city.parent != province
                    || province.parent != null) {
                throw new StandInServer.ApiError(AccountApi.CODE_BAD_INPUT, "请选择正确的省市区");
            }
            Insurer insurer = insurance.serving(town);
            if (insurer == null) {
                throw new StandInServer.ApiError(CODE_NO_INSURER, "该地区暂未开通保险服务");
            }
            InsuranceOrder order = new InsuranceOrder();
            synchronized (insurance) {
                order.id = insurance.nextId++;
                order.accountId = account.dmId;
                order.province = province;
                order.city = city;
                order.town = town;
                order.insurer = insurer;
                order.pushUrl = FilesApi.baseUrl(call) + "/insurance/page/" + order.id;
                insurance.orders.add(order);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dmId", order.id);
            data.put("pushUrl", order.pushUrl);
            return data;
        });

        server.route("GET", "/insurance/page/(\\d+)", call -> {
            InsuranceOrder order = insurance.order(Long.parseLong(call.group(1)));
            if (order == null) {
                throw new StandInServer.ApiError(404, "订单不存在");
            }
            String html = "<html><head><meta charset=\"utf-8\"><title>" + order.insurer.name + "</title></head><body>"
                    + "<h1>" + order.insurer.name + "</h1><p>投保地区: " + order.province.name + " " + order.city.name
                    + " " + order.town.name + "</p><p>订单号: " + order.id + "</p></body></html>";
            return new StandInServer.Raw("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static TelecomApi.Region region(State state, String id) {
        try {
            return state.telecom.region(Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
