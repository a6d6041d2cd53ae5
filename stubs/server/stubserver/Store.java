/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in's data. Users, organisations and memberships are read from stubs/data.json; the
 * sessions, verification codes and everything the app creates are kept here in memory.
 */
public class Store {
    static final String DATA_FILE = "stubs/data.json";

    /**
     * What an administrator enters on the web, as stubs/data.json holds it.
     */
    static final class Data {
        List<User> users = new ArrayList<>();
        List<Org> orgs = new ArrayList<>();
        List<Membership> memberships = new ArrayList<>();
        List<Release> releases = new ArrayList<>();
        List<Notifications.Affiche> affiches = new ArrayList<>();
        List<Customer> customers = new ArrayList<>();
        List<Trackings.Template> progress_templates = new ArrayList<>();
        JsonObject home_search_parameters = new JsonObject();
        JsonObject search_parameters = new JsonObject();
        List<Reports.Section> reports = new ArrayList<>();
        List<Reports.Access> report_access = new ArrayList<>();
        List<ActivityRoutes.Role> roles = new ArrayList<>();
        List<Map<String, String>> abort_causes = new ArrayList<>();
        List<Currency> currencies = new ArrayList<>();
        Forms.Catalog catalog = new Forms.Catalog();
    }

    static final class User {
        String user_id;
        String phone;
        String email;
        String name;
        String password;
        String gender;
        String is_temp_password = "0";
        String created_at;
        String avatar_url = "";
        String avatar_url_new = "";
    }

    static final class Org {
        String org_id;
        String org_name;
        String serial_number;
        String description;
        Precision precision;
    }

    /**
     * How many decimals an organisation's quantities, amounts and prices take.
     */
    static final class Precision {
        String precision_id;
        int count_set;
        int money_set;
        int cost_set;
    }

    /**
     * A published version of the app.
     */
    static final class Release {
        String app_version;
        String version_name;
        String changelogs;
        String download_url;
        String upgrade = "0";
    }

    static final class Membership {
        String member_id;
        String user_id;
        String org_id;
        String is_admin = "0";
        String member_status = "normal";
        String department_name;
        String popedom_create = "0";
        String create_customer_popedom = "0";
    }

    static final class Customer {
        String id;
        String org_id;
        String name;
        String settlement;
    }

    /**
     * A currency an organisation deals in; its first is the default one.
     */
    static final class Currency {
        String id;
        String org_id;
        String name_en;
        String symbol;
    }

    /**
     * A signed-in member: the user of a token acting in the organisation chosen for it.
     */
    static final class Member {
        final User user;
        final Org org;
        final Membership membership;

        Member(User user, Org org, Membership membership) {
            this.user = user;
            this.org = org;
            this.membership = membership;
        }
    }

    final Data data;
    private final Trackings trackings = new Trackings(this);
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> currentOrg = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Set<String> paidOrgs = new HashSet<>();
    private final Random random = new Random();
    private final Notifications notifications;
    private final Timeline timeline = new Timeline();
    private final TaskWork taskWork = new TaskWork(this);
    private final Forms forms = new Forms();

    Store(Data data) {
        this.data = data;
        this.notifications = new Notifications(data.affiches);
    }

    static Store load() throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(DATA_FILE), StandardCharsets.UTF_8)) {
            return new Store(StubServer.GSON.fromJson(reader, Data.class));
        }
    }

    /**
     * The trackings with their documents and task statuses.
     */
    public Trackings trackings() {
        return trackings;
    }

    /**
     * Marks an organisation as paid up. Only a test's own call does this: every organisation is
     * expired until then.
     */
    public synchronized void markPaid(String orgId) {
        paidOrgs.add(orgId);
    }

    synchronized boolean isPaid(String orgId) {
        return paidOrgs.contains(orgId);
    }

    /**
     * The notices of every member, and which system notices each has read.
     */
    public Notifications notifications() {
        return notifications;
    }

    /**
     * The trackings' timelines and the uploaded attachments.
     */
    public Timeline timeline() {
        return timeline;
    }

    /**
     * The notes, plans and records of the task statuses.
     */
    public TaskWork taskWork() {
        return taskWork;
    }

    /**
     * The contacts, product lines and extra charges that the forms create.
     */
    Forms forms() {
        return forms;
    }

    /**
     * Publishes a new version of the app, as an administrator does on the web.
     */
    public synchronized void publishRelease(String appVersion, String versionName, String changelogs, String downloadUrl) {
        Release release = new Release();
        release.app_version = appVersion;
        release.version_name = versionName;
        release.changelogs = changelogs;
        release.download_url = downloadUrl;
        data.releases.add(release);
    }

    /**
     * The published version with the highest version code, or null before any is published.
     */
    synchronized Release latestRelease() {
        Release latest = null;
        for (Release release : data.releases) {
            if (latest == null || Integer.parseInt(release.app_version) > Integer.parseInt(latest.app_version)) {
                latest = release;
            }
        }
        return latest;
    }

    /**
     * The last verification code made for a phone number or e-mail address; no message is sent,
     * so a test reads it here.
     */
    public synchronized String lastCode(String account) {
        return codes.get(account);
    }

    synchronized String newCode(String account) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        verified.remove(account);
        return code;
    }

    /**
     * Checks a code and, when it matches, lets the account set a new password once.
     */
    synchronized boolean checkCode(String account, String code) {
        boolean ok = code != null && code.equals(codes.get(account));
        if (ok) {
            codes.remove(account);
            verified.add(account);
        }
        return ok;
    }

    synchronized boolean takeVerified(String account) {
        return verified.remove(account);
    }

    User userByAccount(String account) {
        for (User user : data.users) {
            if (account.equals(user.phone) || account.equalsIgnoreCase(String.valueOf(user.email))) {
                return user;
            }
        }
        return null;
    }

    User user(String userId) {
        for (User user : data.users) {
            if (user.user_id.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    Org org(String orgId) {
        for (Org org : data.orgs) {
            if (org.org_id.equals(orgId)) {
                return org;
            }
        }
        return null;
    }

    List<Membership> memberships(String userId) {
        List<Membership> list = new ArrayList<>();
        for (Membership membership : data.memberships) {
            if (membership.user_id.equals(userId)) {
                list.add(membership);
            }
        }
        return list;
    }

    Membership membership(String userId, String orgId) {
        for (Membership membership : memberships(userId)) {
            if (membership.org_id.equals(orgId)) {
                return membership;
            }
        }
        return null;
    }

    synchronized String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    synchronized void setCurrentOrg(String userId, String orgId) {
        currentOrg.put(userId, orgId);
    }

    synchronized void bindDevice(String clientId, String userId) {
        if (clientId != null && !clientId.isEmpty()) {
            devices.put(clientId, userId);
        }
    }

    synchronized void unbindDevice(String clientId) {
        devices.remove(clientId);
    }

    /**
     * The user whose device has this push client id, or null.
     */
    public synchronized String deviceUser(String clientId) {
        return devices.get(clientId);
    }

    /**
     * The member a token acts as. An unknown token, no organisation chosen yet, a frozen member or
     * an organisation past its term is refused with the message the app shows.
     */
    synchronized Member memberOf(String token) {
        String userId = token == null ? null : tokens.get(token);
        if (userId == null) {
            throw new StubServer.Fail("登录已失效，请重新登录");
        }
        String orgId = currentOrg.get(userId);
        Membership membership = orgId == null ? null : membership(userId, orgId);
        if (membership == null) {
            throw new StubServer.Fail("请先选择企业");
        }
        if ("freeze".equals(membership.member_status)) {
            throw new StubServer.Fail("你的帐号已被禁用，请联系公司管理员");
        }
        Org org = org(orgId);
        if (!isPaid(orgId)) {
            throw new StubServer.Fail(org.description);
        }
        return new Member(user(userId), org, membership);
    }
}
