/*
 * Plain holder of the signed-in account's values, with no logic. Every field is a public string,
 * so dates, codes and flags such as loginShown are also kept as text.
 */
package app.model;

/**
 * The signed-in account, as PrefsStore.getUserSession() reads it back from the stored keys.
 */
public class UserProfile {
    public String id;
    public String userId;
    public String apiToken;
    public String appType;
    public String privateAccess;
    public String loginShown;
    public String mobile;
    public String country;
    public String gender;
    public String birth;
    public String password;
    public String countryCode;
    public String phoneCode;
    public String countryName;
    public String username, name, email;
}
