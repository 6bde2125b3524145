// Stand-in for the app's backend: what it keeps in memory (accounts, signs, captcha codes, bindings, applications, cash, points).
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Store {

    /**
     * One account. level: 1 member, 2 trainee (698), 3 partner (agent application accepted), 5 group leader
     * (团长, 700/701 type 1 accepted), 6 army leader (军长, type 2 accepted).
     */
    static class User {
        String id, phone, password, name, avatar = "", gender = "";
        Map<String, Object> app;
        int level = 1;
        boolean agent;
        Map<String, String> agentApplication;  // name, password, qq, wechat, remark
        int agentStatus;                        // 0 none, 1 waiting, 2 accepted, 3 refused
        boolean agentSeen;                      // read once by 684 while waiting
        String internWechat;
        String tuanType;                        // "1" or "2" while an application is open
        int tuanStatus;                         // 0 waiting, 2 refused
        boolean tuanSeen;
        int groupRole;
        String aliName, aliAccount;
        double balance;
        List<Cash> cash = new ArrayList<>();
        List<Map<String, String>> points = new ArrayList<>();
        List<Map<String, String>> exchanges = new ArrayList<>();
        int unreadPoints;
    }

    /** The app's newest release: version as versionCode / 10 (1.2.1.0 is 121), and its upgrade message. */
    static class Release {
        int version = 121;
        String message = "";
    }

    Release release = new Release();

    static class Cash {
        int id;
        double amount;
        String name, account, time, refusal = "";
    }

    final Map<String, User> users = new HashMap<>();
    final Map<String, User> byPhone = new HashMap<>();
    final Map<String, User> byThird = new HashMap<>();
    final Map<String, User> bySign = new HashMap<>();
    final Map<String, String> captcha = new HashMap<>();
    final Map<String, Map<String, Object>> deviceApp = new HashMap<>();
    final Map<String, String> deviceGender = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 10001;
    int nextCashId = 1;

    User newUser(String phone, Catalogue catalogue) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.phone = phone == null ? "" : phone;
        u.name = phone == null ? "用户" + u.id : "用户" + phone.substring(phone.length() - 4);
        u.balance = catalogue.data.getAsJsonObject("wallet").get("balance").getAsDouble();
        users.put(u.id, u);
        if (phone != null) {
            byPhone.put(phone, u);
        }
        return u;
    }

    String newCaptcha(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        captcha.put(phone, code);
        return code;
    }

    /** True once per code issued to the phone. */
    boolean useCaptcha(String phone, String code) {
        if (code != null && !code.isEmpty() && code.equals(captcha.get(phone))) {
            captcha.remove(phone);
            return true;
        }
        return false;
    }

    String newSign(User u) {
        String sign = UUID.randomUUID().toString().replace("-", "");
        bySign.put(sign, u);
        return sign;
    }
}
