/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import java.util.regex.Pattern;

/**
 * users/*: the signed-in member changes the own profile: avatar, name, sex, e-mail and phone (these
 * two with a code sent to the new address) and password. What is changed here is what the next
 * sign-in uses.
 */
final class ProfileRoutes {
    private static final int MIN_PASSWORD = 6;
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    static void register(StubServer server) {
        server.member("users/avatar", (store, request, member) -> {
            byte[] bytes = request.files.get("avatar");
            if (bytes == null || bytes.length == 0) {
                throw new StubServer.Fail("请选择头像图片");
            }
            Timeline.Attachment picture = store.timeline().upload(member, request.fileNames.get("avatar"), bytes, server.url());
            member.user.avatar_url = picture.url;
            member.user.avatar_url_new = picture.url_new;
            return StubServer.Reply.ok("头像已更新", UserRoutes.userInfo(member));
        });

        server.member("users/revise_information", (store, request, member) -> {
            String name = request.get("name");
            String gender = request.get("gender");
            String email = request.get("email");
            if (name != null) {
                member.user.name = request.need("name");
            }
            if (gender != null) {
                if (!"male".equals(gender) && !"female".equals(gender)) {
                    throw new StubServer.Fail("请选择性别");
                }
                member.user.gender = gender;
            }
            if (email != null) {
                member.user.email = freeAccount(store, member, request.need("email"), EMAIL, "邮箱");
            }
            return StubServer.Reply.ok("保存成功", UserRoutes.userInfo(member));
        });

        sendsCode(server, "users/get_email_verify_code", "new_email", EMAIL, "邮箱", "验证码已发送到新邮箱，请注意查收");
        sendsCode(server, "users/get_verify_code", "new_phone", PHONE, "手机号", "验证码已发送，请注意查收");
        sendsCode(server, "users/get_voice_code", "new_phone", PHONE, "手机号", "语音验证码已发出，请注意接听");

        server.member("users/change_email", (store, request, member) -> {
            member.user.email = verified(store, member, request, "new_email", EMAIL, "邮箱");
            return StubServer.Reply.ok("邮箱已更新", UserRoutes.userInfo(member));
        });

        server.member("users/change_phone", (store, request, member) -> {
            member.user.phone = verified(store, member, request, "new_phone", PHONE, "手机号");
            return StubServer.Reply.ok("手机号已更新", UserRoutes.userInfo(member));
        });

        server.member("users/update_password", (store, request, member) -> {
            if (!member.user.password.equals(request.get("current_password"))) {
                throw new StubServer.Fail("原密码不正确");
            }
            String password = request.need("password");
            if (password.length() < MIN_PASSWORD) {
                throw new StubServer.Fail("密码长度至少为6位");
            }
            if (!password.equals(request.get("password_confirmation"))) {
                throw new StubServer.Fail("两次输入的密码不一致");
            }
            member.user.password = password;
            return StubServer.Reply.ok("密码已更新", UserRoutes.userInfo(member));
        });
    }

    /**
     * A call that makes a code for a new address (no message is sent; a test reads it with
     * store().lastCode).
     */
    private static void sendsCode(StubServer server, String path, String field, Pattern form, String what, String message) {
        server.member(path, (store, request, member) -> {
            store.newCode(freeAccount(store, member, request.need(field), form, what));
            return StubServer.Reply.ok(message, null);
        });
    }

    /**
     * An address in the right form that no other user signs in with.
     */
    private static String freeAccount(Store store, Store.Member member, String account, Pattern form, String what) {
        if (!form.matcher(account).matches()) {
            throw new StubServer.Fail(what + "格式不正确");
        }
        Store.User owner = store.userByAccount(account);
        if (owner != null && owner != member.user) {
            throw new StubServer.Fail("该" + what + "已被使用");
        }
        return account;
    }

    /**
     * The new address of the request, once the code sent to it is given back.
     */
    private static String verified(Store store, Store.Member member, StubServer.Request request, String field, Pattern form, String what) {
        String account = freeAccount(store, member, request.need(field), form, what);
        if (!store.checkCode(account, request.get("verify_code"))) {
            throw new StubServer.Fail("验证码不正确");
        }
        // The code proves the address; it does not open a password reset as auth's codes do.
        store.takeVerified(account);
        return account;
    }
}
