/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * auth/*: sign-in, organisations, verification codes, passwords and sign-out. None of these calls
 * carries a token.
 */
final class AuthRoutes {
    private static final int MIN_PASSWORD = 6;

    static void register(StubServer server) {
        server.open("auth/login.json", (store, request, member) -> {
            Store.User user = store.userByAccount(request.need("phone"));
            if (user == null || !user.password.equals(request.get("password"))) {
                throw new StubServer.Fail("帐号或密码错误");
            }
            List<Store.Membership> memberships = store.memberships(user.user_id);
            if (memberships.isEmpty()) {
                throw new StubServer.Fail("你还没有加入任何企业");
            }
            Map<String, Object> login = new LinkedHashMap<>();
            login.put("user_token", store.newToken(user.user_id));
            login.put("user_id", user.user_id);
            login.put("is_temp_password", user.is_temp_password);
            if (memberships.size() == 1) {
                Store.Membership membership = memberships.get(0);
                store.setCurrentOrg(user.user_id, membership.org_id);
                login.put("is_chioce_org", "0");
                login.put("object_t", organization(store, membership));
            } else {
                login.put("is_chioce_org", "1");
                login.put("object_t", null);
            }
            store.bindDevice(request.get("client_id"), user.user_id);
            // The older screens (SetNewKeyActivity) read the user, token and organisations flat.
            return StubServer.Reply.ok("登录成功", login).beside("id", user.user_id)
                    .beside("user_token", login.get("user_token")).beside("orgs", organizations(store, user.user_id));
        });

        server.open("auth/orgs_tab", (store, request, member) ->
                StubServer.Reply.ok(Paging.all(organizations(store, request.need("user_id")))));

        server.open("auth/choose_org", (store, request, member) -> {
            String userId = request.need("user_id");
            Store.Membership membership = store.membership(userId, request.need("org_id"));
            if (membership == null) {
                throw new StubServer.Fail("你不是该企业的成员");
            }
            if (!store.isPaid(membership.org_id)) {
                throw new StubServer.Fail(store.org(membership.org_id).description);
            }
            if ("freeze".equals(membership.member_status)) {
                throw new StubServer.Fail("你的帐号已被禁用，请联系公司管理员");
            }
            store.setCurrentOrg(userId, membership.org_id);
            store.bindDevice(request.get("client_id"), userId);
            return StubServer.Reply.ok("已进入" + store.org(membership.org_id).org_name, null);
        });

        server.open("auth/check_login.json", (store, request, member) -> {
            store.newCode(existingAccount(store, request.need("phone")));
            return StubServer.Reply.ok("验证码已发送，请注意查收", null);
        });

        server.open("auth/check_voice.json", (store, request, member) -> {
            store.newCode(existingAccount(store, request.need("phone")));
            return StubServer.Reply.ok("语音验证码已发出，请注意接听", null);
        });

        server.open("auth/check_verify_code.json", (store, request, member) -> {
            if (!store.checkCode(request.need("phone"), request.get("verify_code"))) {
                throw new StubServer.Fail("验证码不正确");
            }
            return StubServer.Reply.ok("验证成功", null);
        });

        server.open("auth/change_password.json", (store, request, member) -> {
            String account = request.need("phone");
            Store.User user = store.userByAccount(existingAccount(store, account));
            String password = request.need("password");
            if (password.length() < MIN_PASSWORD) {
                throw new StubServer.Fail("密码长度至少为6位");
            }
            // A new password is taken after a checked code, or in place of a temporary one.
            if (!"1".equals(user.is_temp_password) && !store.takeVerified(account)) {
                throw new StubServer.Fail("请先获取并验证验证码");
            }
            user.password = password;
            user.is_temp_password = "0";
            return StubServer.Reply.ok("密码修改成功", null);
        });

        server.open("auth/logout.json", (store, request, member) -> {
            store.unbindDevice(request.get("client_id"));
            return StubServer.Reply.ok("已退出登录", null);
        });
    }

    private static String existingAccount(Store store, String account) {
        if (store.userByAccount(account) == null) {
            throw new StubServer.Fail("该帐号不存在");
        }
        return account;
    }

    private static List<Object> organizations(Store store, String userId) {
        List<Object> orgs = new ArrayList<>();
        for (Store.Membership membership : store.memberships(userId)) {
            orgs.add(organization(store, membership));
        }
        return orgs;
    }

    /**
     * A membership as the app's OrganizationEntity: the organisation joined with the member.
     */
    static Map<String, Object> organization(Store store, Store.Membership membership) {
        Store.Org org = store.org(membership.org_id);
        boolean paid = store.isPaid(org.org_id);
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("org_id", org.org_id);
        entity.put("org_name", org.org_name);
        entity.put("org_expires_type", paid ? "0" : "1");
        entity.put("plan_status", paid ? "paid" : "expired");
        entity.put("serial_number", org.serial_number);
        entity.put("is_admin", membership.is_admin);
        entity.put("member_id", membership.member_id);
        entity.put("description", org.description);
        entity.put("member_status", membership.member_status);
        return entity;
    }
}
