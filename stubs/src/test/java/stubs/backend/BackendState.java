// Backend replacement for tests and the start (compiled with the tests only): the in-memory state of
// the ride-hailing service the app talks to — drivers and their documents, captchas,
// SMS codes and sessions, orders with their tracks, the wallet ledger, withdrawals, bank cards,
// merchant onboarding, referrals, reference data (cities with their price rules, taxi companies, cars,
// areas, banks, articles, activities) and the app version. BackendServer reads and writes it.
package stubs.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class BackendState {

    public static class Driver {
        public String id, phone, type, userName, driverName = "", numberId = "", image;
        public String cityId = "", cityCode = "", cityName = "", companyId = "", companyName = "";
        public String carId = "", carPlateNum = "", invitedBy = "";
        /** 0, 1 under review, 2 approved, 3 rejected, 4 documents not submitted. */
        public int driverState = 4;
        /** 2 listening, 3 on an order, 4 resting. */
        public int driverStatus = 4;
        public String approvalOpinions = "";
        public double balance;
        public String driverBank = "0", subMchid = "";
        public boolean yanQianConfirmed;
        /** Check flags: msg1 face, msg2 vehicle, msg3 health report (1 = due). */
        public int msg1, msg2, msg3;
        public double lng, lat;
        public String position = "";
        public long positionTime, onlineSince, onlineMillis;
        public final Map<String, String> baseInfo = new LinkedHashMap<>();
        public final Map<String, String> carInfo = new LinkedHashMap<>();
        /** Referral reward earned and still withdrawable. */
        public double inviteMoney, withdrawMoney;
        /** Merchant onboarding: "" none, "pending", "rejected", "signing", "done". */
        public String merchantStatus = "", merchantReason = "", idCard = "", idCardNational = "";
        public final List<Map<String, Object>> checkRecords = new ArrayList<>();
        /** Paged lists answer this page and later ones with null records, as a server may (0: never). */
        public int nullRecordsFrom;
    }

    public static class Order {
        public String id, type, cityCode, driverId = "", carId = "", contactId, passengerPhone, privacyNumber;
        /** 1 waiting, 2 accepted, 3 to pickup, 4 at pickup, 5 in trip, 6 arrived, 7 cancelled, 8 paid. */
        public int orderStatus = 1;
        public String expectStartPlace, expectEndPlace, actualStartPlace = "", actualEndPlace = "";
        public double expectStartLat, expectStartLng, expectEndLat, expectEndLng, expectMoney;
        public double realMoney, otherExpense, realMileage, driverMoney, payMoney;
        public String payId = "", operatorType = "", offeredTo = "";
        public int payType, isCharge;
        public long time2, time3, time4, time5, time6;
        public Map<String, Object> trackVo;
        public final List<Map<String, Object>> points = new ArrayList<>();
        public final List<Object> routes = new ArrayList<>(), batches = new ArrayList<>();
        public String grade, quickEvaluate, evaluate;
    }

    /** A city's tariff; the fare is computed from it and the uploaded mileage. */
    public static class PriceRule {
        public double startPrice = 10, startKm = 3, kmPrice = 2.3, minutePrice = 0.4;
        public double longKm = 15, longKmPrice = 1.0, freeWaitMinutes = 5, waitMinutePrice = 0.5;
        /** Platform share of the fare; the driver gets the rest (commissionCost). */
        public double platformRate = 0.2;

        public double fare(double metres, double tripMinutes, double waitMinutes) {
            double km = metres / 1000.0;
            double f = startPrice + Math.max(0, km - startKm) * kmPrice + tripMinutes * minutePrice
                    + Math.max(0, km - longKm) * longKmPrice + Math.max(0, waitMinutes - freeWaitMinutes) * waitMinutePrice;
            return round(f);
        }

        public double driverShare(double fare) {
            return round(fare * (1 - platformRate));
        }
    }

    public final SecureRandom random = new SecureRandom();
    public final Map<String, Driver> drivers = new LinkedHashMap<>();
    public final Map<String, String> sessions = new LinkedHashMap<>();
    /** captcha key → {answer, expiry}. */
    public final Map<String, Object[]> captchas = new LinkedHashMap<>();
    /** phone + "/" + type → {code, expiry, sentAt}. */
    public final Map<String, Object[]> smsCodes = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> cities = new LinkedHashMap<>();
    public final Map<String, PriceRule> priceRules = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> companies = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> cars = new LinkedHashMap<>();
    public final List<Map<String, Object>> areas = new ArrayList<>();
    public final List<String> bankNames = new ArrayList<>();
    public final List<Map<String, Object>> categories = new ArrayList<>();
    public final List<Map<String, Object>> articles = new ArrayList<>();
    public final List<Map<String, Object>> activities = new ArrayList<>();
    public final Map<String, Object> version = new LinkedHashMap<>();
    public final Map<String, Object> yanQian = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Map<String, Object>> ledger = new ArrayList<>();
    public final List<Map<String, Object>> withdrawals = new ArrayList<>();
    public final List<Map<String, Object>> bankCards = new ArrayList<>();
    public final List<Map<String, Object>> invites = new ArrayList<>();
    private int seq = 1000;

    public synchronized String nextId() {
        return String.valueOf(++seq);
    }

    /** Seeds: two cities with their tariffs, a taxi company and its cars, areas, banks, articles, an activity. */
    public BackendState() {
        city("1", "420100", "武汉市", new PriceRule());
        PriceRule cs = new PriceRule();
        cs.startPrice = 8;
        cs.kmPrice = 2.0;
        city("2", "430100", "长沙市", cs);
        company("1", "江城出租汽车公司", "420100");
        company("2", "星沙出租汽车公司", "430100");
        car("1", "鄂A T1234", "大众 桑塔纳");
        car("1", "鄂A T5678", "大众 桑塔纳");
        car("2", "湘A T2468", "丰田 卡罗拉");
        area("42", "湖北省", "2", "100000");
        area("43", "湖南省", "2", "100000");
        area("4201", "武汉市", "3", "42");
        area("4202", "黄石市", "3", "42");
        area("4301", "长沙市", "3", "43");
        for (String b : new String[]{"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行", "招商银行", "其他银行"}) {
            bankNames.add(b);
        }
        category("1", "服务规范", 2);
        category("2", "安全规范", 2);
        article("1", "1", "1", "平台用户协议", "<p>司机在平台注册、接单即视为同意本协议。</p>");
        article("2", "1", "4", "网约车服务规则", "<p>接单后应按约定时间到达乘客起点，不得拒载、绕路。</p>");
        article("3", "2", "5", "提现协议", "<p>提现金额不得超过账户余额，T+1 到账。</p>");
        article("4", "1", "7", "商户入驻须知", "<p>请上传本人身份证正反面，审核通过后扫码签约。</p>");
        article("5", "2", "2", "行车安全须知", "<p>行驶中请勿使用手机。</p>");
        Map<String, Object> hd = new LinkedHashMap<>();
        hd.put("id", "1");
        hd.put("title", "早高峰冲单奖");
        hd.put("content", "<p>早高峰完成订单即可获得奖励。</p>");
        hd.put("state", 1);
        hd.put("startTime", format(System.currentTimeMillis() - 86400000L));
        hd.put("ruleList", List.of(Map.of("orderStartTime", "07:00", "orderEndTime", "09:00")));
        hd.put("confList", List.of(Map.of("name", "完成5单", "money", "20"), Map.of("name", "完成10单", "money", "50")));
        activities.add(hd);
        version.put("versionCode", 1);
        version.put("url", "");
        version.put("updateType", 1);
        version.put("updateContent", "");
        yanQian.put("content", "<p>请确认已阅读并同意《司机服务协议》。</p>");
        files.put("yanqian.html", "<html><body><h3>司机服务协议</h3><p>司机应遵守平台服务规范。</p></body></html>"
                .getBytes(StandardCharsets.UTF_8));
    }

    private void city(String id, String code, String name, PriceRule rule) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("cityId", id);
        c.put("cityCode", code);
        c.put("cityName", name);
        cities.put(code, c);
        priceRules.put(code, rule);
    }

    private void company(String id, String name, String cityCode) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("companyName", name);
        c.put("cityCode", cityCode);
        companies.put(id, c);
    }

    /** A car record in the shape of CarListBean.DataDTO; companyId may be "" (a ride-hailing driver's own car). */
    public Map<String, Object> car(String companyId, String plate, String model) {
        Map<String, Object> c = new LinkedHashMap<>();
        Map<String, Object> company = companies.get(companyId);
        Map<String, Object> city = company == null ? null : cities.get(company.get("cityCode"));
        c.put("id", nextId());
        c.put("carPlateNum", plate);
        c.put("carBrandSeries", model);
        c.put("carColour", 1);
        c.put("carPlateColour", 1);
        c.put("companyId", companyId);
        c.put("companyName", company == null ? "" : company.get("companyName"));
        c.put("cityCode", city == null ? "" : city.get("cityCode"));
        c.put("cityName", city == null ? "" : city.get("cityName"));
        c.put("cityId", city == null ? "" : city.get("cityId"));
        c.put("type", company == null ? 1 : 2);
        c.put("carState", 1);
        c.put("carStatus", 1);
        c.put("createTime", format(System.currentTimeMillis()));
        cars.put((String) c.get("id"), c);
        return c;
    }

    private void area(String id, String name, String level, String parent) {
        areas.add(new LinkedHashMap<>(Map.of("id", id, "name", name, "level", level, "parentCode", parent)));
    }

    private void category(String id, String name, int type) {
        categories.add(new LinkedHashMap<>(Map.of("id", id, "name", name, "type", type)));
    }

    private void article(String id, String categoryId, String type, String title, String html) {
        articles.add(new LinkedHashMap<>(Map.of("id", id, "categoryId", categoryId, "type", type, "atrTitle", title, "atrContent", html)));
    }

    public Driver driverByPhone(String phone) {
        for (Driver d : drivers.values()) {
            if (d.phone.equals(phone)) {
                return d;
            }
        }
        return null;
    }

    public String newToken(Driver d) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = hex(b);
        sessions.put(token, d.id);
        return token;
    }

    public static String format(long millis) {
        return millis == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    public static long parseTime(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(s).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    public static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    public static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    public static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public static String sha1(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Straight-line distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    // Seven-segment shapes of 0-9: bits a b c d e f g.
    private static final int[] SEGMENTS = {0x7E, 0x30, 0x6D, 0x79, 0x33, 0x5B, 0x5F, 0x70, 0x7F, 0x7B};

    /** A PNG with the given digits drawn as seven-segment figures over a few noise lines. */
    public byte[] digitsPng(String digits) {
        int w = 24 * digits.length() + 16, h = 40;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        fill(img, 0, 0, w, h, 0xF2F2F2);
        for (int i = 0; i < 6; i++) {
            int y = random.nextInt(h);
            fill(img, 0, y, w, 1, 0xB0B0B0 + random.nextInt(0x30));
        }
        for (int i = 0; i < digits.length(); i++) {
            int s = SEGMENTS[digits.charAt(i) - '0'], x = 8 + i * 24, y = 6 + random.nextInt(4), t = 3, l = 12;
            int c = 0x203080 + random.nextInt(0x60) * 0x10000;
            if ((s & 0x40) != 0) fill(img, x, y, l, t, c);
            if ((s & 0x20) != 0) fill(img, x + l - t, y, t, l, c);
            if ((s & 0x10) != 0) fill(img, x + l - t, y + l, t, l, c);
            if ((s & 0x08) != 0) fill(img, x, y + 2 * l - t, l, t, c);
            if ((s & 0x04) != 0) fill(img, x, y + l, t, l, c);
            if ((s & 0x02) != 0) fill(img, x, y, t, l, c);
            if ((s & 0x01) != 0) fill(img, x, y + l - 1, l, t, c);
        }
        return png(img);
    }

    /** A square PNG of black and white modules taken from the SHA-1 of the text (a picture of it, not a scannable QR code). */
    public static byte[] patternPng(String text) {
        int n = 21, m = 8;
        BufferedImage img = new BufferedImage(n * m, n * m, BufferedImage.TYPE_INT_RGB);
        fill(img, 0, 0, n * m, n * m, 0xFFFFFF);
        String bits = "";
        for (int i = 0; bits.length() < n * n * 4; i++) {
            bits += sha1(text + i);
        }
        for (int i = 0; i < n * n; i++) {
            if (Character.digit(bits.charAt(i), 16) % 2 == 1) {
                fill(img, (i % n) * m, (i / n) * m, m, m, 0x000000);
            }
        }
        return png(img);
    }

    private static void fill(BufferedImage img, int x, int y, int w, int h, int rgb) {
        for (int i = Math.max(0, x); i < Math.min(img.getWidth(), x + w); i++) {
            for (int j = Math.max(0, y); j < Math.min(img.getHeight(), y + h); j++) {
                img.setRGB(i, j, rgb);
            }
        }
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String dataUri(byte[] png) {
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png);
    }
}
