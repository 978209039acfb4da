/*
 * Holds a large set of named text values that other code reads one by one through getters, and
 * builds them either empty or from a JSON object string. The JSON constructor walks the class's
 * own declared fields by reflection and uses each field name as the JSON key. It stores any
 * non-empty value through the matching public setter, so field names, JSON keys and accessor names
 * must stay in step. Keys that are missing or blank leave the field null. Any parse or lookup
 * failure is printed and swallowed, so a caller still gets an object back, possibly only partly
 * filled.
 */
package com.android.point.core.bean;

import android.text.TextUtils;

import app.device.AppContext;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Marked final, so getClass() in the JSON constructor is always Key itself and the reflective loop
 * never meets subclass fields. Every field is public and mutable, with no locking, so values can
 * be read or changed directly as well as through the accessors.
 */
public final class Key {
    /**
     * Every field in the class is a String that starts out null. The JSON constructor only ever
     * replaces that with a non-empty value, so null is what callers see for any key that was
     * absent or blank.
     */
    public String error_id;
    public String host;
    public String error_key;


    /**
     * Field names double as JSON keys, matched with exact case. Renaming key_aid to keyAid would
     * make the constructor look for "keyAid" instead. It would also need getKeyAid and setKeyAid,
     * or the reflective lookup throws and loading stops.
     */
    public String key_aid;
    public String aid_error;
    public String aid_error_support;
    public String aid_error_context;
    public String archive;

    /**
     * Filled like the others from keys of the same name. For example, {"js_check":"abc"} sets
     * js_check to "abc" and leaves the other three in this group null.
     */
    public String js_check;
    public String js_uninstall;
    public String js_progress;
    public String js_tips;

    /**
     * Nothing checks these values. Whatever text the JSON holds is stored as it is, or the value's
     * text form if it is a number or boolean.
     */
    public String log_jump;
    public String log_init;
    public String log_open;

    /**
     * These names mix upper and lower case, and the JSON key must match exactly.
     * "log_UnInstallApp" fills this field, while "log_uninstallapp" is skipped, because JSONObject
     * keys are case-sensitive.
     */
    public String log_UnInstallApp;
    public String log_InstallApp;
    public String log_OpenApp;

    public String log_CurrentPagerApp;
    public String log_CheckInstall;


    /**
     * Each value in this group is an independent key, and none depends on another being present. A
     * JSON object carrying only "download_onError" fills that one field and leaves the rest of the
     * group null.
     */
    public String download_onStart;
    public String download_onError;
    public String download_onProgress;
    public String download_onSuccess;
    public String download_onPause;
    public String download_pending;

    /**
     * The numbered fields are separate keys, not a list. A JSON array stored under "permission"
     * fills none of them, and permission10 is read only from the key "permission10". Adding
     * permission18 needs the field plus a public getPermission18 and setPermission18.
     */
    public String permission1;
    public String permission2;
    public String permission3;
    public String permission4;
    public String permission5;
    public String permission6;
    public String permission7;
    public String permission8;
    public String permission9;
    public String permission10;
    public String permission11;
    public String permission12;
    public String permission13;
    public String permission14;
    public String permission15;
    public String permission16;
    public String permission17;


    /**
     * Blank values count as missing. {"error_content":""} leaves this field null rather than
     * empty, because the constructor skips any key whose text is empty.
     */
    public String error_content;
    public String error_details1;
    public String error_details2;
    public String error_details3;
    public String error_details4;
    public String error_details5;
    public String error_details6;
    public String error_oid_empty;
    public String error_oid_supported;

    /**
     * Read from the key "tag" in the same way. Nothing in this class fills it from anywhere else,
     * so it stays null unless the JSON carries it or a caller sets it.
     */
    public String tag;

    /**
     * These three are separate keys. Supplying "ui_name" alone fills only ui_name.
     */
    public String ui_name;
    public String ui_code;
    public String ui_storage;

    /**
     * The base name and its numbered variants log_oaid1 to log_oaid6 are distinct keys. A value
     * under "log_oaid" does not reach log_oaid1, or the reverse.
     */
    public String log_oaid;
    public String log_oaid1;
    public String log_oaid2;
    public String log_oaid3;
    public String log_oaid4;
    public String log_oaid5;
    public String log_oaid6;


    /**
     * This run of fields, and the grouped ones after it up to clazz_down, follow the same rule:
     * one JSON key per field with the exact field name, each stored on its own.
     */
    public String xiaomi;
    public String huawei1;
    public String huawei2;
    public String huawei3;
    public String huawei4;

    /**
     * clazz_oid and clazz_oid_old come from different keys. The constructor never copies one into
     * the other when only one is present.
     */
    public String clazz_oid;
    public String clazz_oid_old;
    public String msa1;
    public String msa2;
    public String msa3;
    public String msa4;
    public String msa5;
    public String msa6;

    /**
     * Twelve numbered keys, clazz1 to clazz12, are each filled on their own. A gap such as a
     * missing clazz5 leaves only that field null and does not shift later values down.
     */
    public String clazz1;
    public String clazz2;
    public String clazz3;
    public String clazz4;
    public String clazz5;
    public String clazz6;
    public String clazz7;
    public String clazz8;
    public String clazz9;
    public String clazz10;
    public String clazz11;
    public String clazz12;

    /**
     * Each numbered field here is its own key. The numbers do not form a sequence the code checks,
     * so oppo3 can be filled while oppo1 stays null.
     */
    public String oppo1;
    public String oppo2;
    public String oppo3;
    public String vivo1;
    public String vivo2;
    public String lenovo1;
    public String lenovo2;

    public String samsung1;
    public String samsung2;

    public String asus1;
    public String asus2;
    public String asus3;
    public String asus4;

    public String meizu1;
    public String meizu2;

    public String nubia;

    /**
     * Same per-key rule. gms1 to gms4 carry no order or dependency in this class.
     */
    public String gms1;
    public String gms2;
    public String gms3;
    public String gms4;

    public String freeme1;
    public String freeme2;

    public String coosea1;
    public String coosea2;
    public String coolpad1;
    public String coolpad2;

    public String clazz_down;

    /**
     * Like the rest, key_down1 to key_down4 hold text even when the JSON has numbers, since
     * getString turns non-string values into their text form. So {"key_down1":3} yields "3".
     */
    public String key_down1;
    public String key_down2;
    public String key_down3;
    public String key_down4;
    /**
     * key_action, key_params and key_uid are plain text fields. Any structure in their values,
     * such as nested JSON, is kept as a single string and not parsed here.
     */
    public String key_action;
    public String key_params;
    public String key_uid;

    /**
     * This is the last declared field. Declaration order does not set the order in which the
     * constructor fills fields, because getDeclaredFields returns them in no particular order.
     */
    public String provider;

    /**
     * Leaves every field null. Values can then be assigned directly or through the setters.
     */
    public Key() {}

    /**
     * Fills every declared field that has a non-empty value of the same name in the JSON,
     * going through the field's setter.
     */
    public Key(String json) {
        // One try covers the whole fill, so the first failure stops it. Fields already set keep
        // their values and the rest stay null.
        try {
            // Text that is not a JSON object throws here, before any field is touched. The result
            // is then an all-null Key, the same as from the empty constructor.
            JSONObject object = new JSONObject(json);
            // Always Key, since the class is final. It is used both to list the fields and to find
            // their accessors.
            Class<?> desClazz = getClass();
            // Lists only fields declared in this class, not inherited ones. The order is not fixed
            // by the platform, so which fields get filled before a failure depends on it.
            Field[] fields = desClazz.getDeclaredFields();
            Field.setAccessible(fields, true);
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    String name = field.getName();
                    // optString returns an empty string for a missing key, so absent and blank
                    // keys both land here and are skipped. For example, {"host":""} and {} both
                    // leave host null.
                    if (TextUtils.isEmpty(object.optString(name))) continue;
                    // Reads the same key again, now known to be non-empty. Values that are not
                    // strings come back in their text form.
                    String value = object.getString(name);
                    // The getter name is "get" plus the field name passed through capitalize,
                    // and getMethod finds only public methods. The accessors in this class follow
                    // the pattern host → getHost and error_id → getError_id. A field added without
                    // a matching public getter throws here and ends the loop.
                    Method desGet = desClazz.getMethod("get" + AppContext.getInstance().capitalize(name));
                    // The setter is looked up with the getter's return type as its parameter type.
                    // That type is String for every field here, so for host the lookup finds
                    // setHost(String). A setter taking another type would not be found, and the
                    // loop would end.
                    Method desSet = desClazz.getMethod("set" + AppContext.getInstance().capitalize(name), desGet.getReturnType());
                    // Goes through the setter rather than writing the field, so any logic added to
                    // a setter also runs when loading from JSON.
                    desSet.invoke(this, value);
                }
            }
        } catch (Throwable err) {
            // The error is only printed, and the constructor still returns normally. Callers
            // cannot tell a failed or partial load from JSON that simply lacked keys, except by
            // checking fields for null.
            err.printStackTrace();
        }
    }

    /**
     * Returns null when the key was absent or blank in the JSON. Callers must handle null for this
     * and every other getter.
     */
    public String getError_id() {
        return error_id;
    }

    /**
     * Stores the argument as given, with no empty check. Unlike the JSON constructor, a caller can
     * set an empty string here.
     */
    public void setError_id(String error_id) {
        this.error_id = error_id;
    }

    /**
     * Each getter also serves the JSON constructor, which looks it up first to learn the setter's
     * parameter type. Removing a getter makes loading stop at that field, even if its setter still
     * exists.
     */
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getJs_check() {
        return js_check;
    }

    public void setJs_check(String js_check) {
        this.js_check = js_check;
    }

    public String getJs_uninstall() {
        return js_uninstall;
    }

    public void setJs_uninstall(String js_uninstall) {
        this.js_uninstall = js_uninstall;
    }

    public String getJs_progress() {
        return js_progress;
    }

    public void setJs_progress(String js_progress) {
        this.js_progress = js_progress;
    }

    public String getJs_tips() {
        return js_tips;
    }

    public void setJs_tips(String js_tips) {
        this.js_tips = js_tips;
    }


    /**
     * The accessors are not in the same order as the fields. Their position in the source has no
     * effect on loading; only their names and types matter.
     */
    public String getKey_action() {
        return key_action;
    }

    public void setKey_action(String key_action) {
        this.key_action = key_action;
    }

    public String getKey_params() {
        return key_params;
    }

    public void setKey_params(String key_params) {
        this.key_params = key_params;
    }

    public String getKey_uid() {
        return key_uid;
    }

    public void setKey_uid(String key_uid) {
        this.key_uid = key_uid;
    }

    public String getError_key() {
        return error_key;
    }

    public void setError_key(String error_key) {
        this.error_key = error_key;
    }

    public String getKey_aid() {
        return key_aid;
    }

    public void setKey_aid(String key_aid) {
        this.key_aid = key_aid;
    }

    public String getAid_error() {
        return aid_error;
    }

    public void setAid_error(String aid_error) {
        this.aid_error = aid_error;
    }

    public String getAid_error_support() {
        return aid_error_support;
    }

    public void setAid_error_support(String aid_error_support) {
        this.aid_error_support = aid_error_support;
    }

    public String getAid_error_context() {
        return aid_error_context;
    }

    public void setAid_error_context(String aid_error_context) {
        this.aid_error_context = aid_error_context;
    }

    public String getArchive() {
        return archive;
    }

    public void setArchive(String archive) {
        this.archive = archive;
    }


    public String getLog_jump() {
        return log_jump;
    }

    public void setLog_jump(String log_jump) {
        this.log_jump = log_jump;
    }

    public String getLog_init() {
        return log_init;
    }

    public void setLog_init(String log_init) {
        this.log_init = log_init;
    }

    public String getLog_open() {
        return log_open;
    }

    public void setLog_open(String log_open) {
        this.log_open = log_open;
    }


    /**
     * The accessor name keeps the field's inner capitals, getLog_UnInstallApp, matching the
     * pattern the constructor builds from the field name.
     */
    public String getLog_UnInstallApp() {
        return log_UnInstallApp;
    }

    public void setLog_UnInstallApp(String log_UnInstallApp) {
        this.log_UnInstallApp = log_UnInstallApp;
    }

    public String getLog_InstallApp() {
        return log_InstallApp;
    }

    public void setLog_InstallApp(String log_InstallApp) {
        this.log_InstallApp = log_InstallApp;
    }

    public String getLog_OpenApp() {
        return log_OpenApp;
    }

    public void setLog_OpenApp(String log_OpenApp) {
        this.log_OpenApp = log_OpenApp;
    }

    public String getLog_CurrentPagerApp() {
        return log_CurrentPagerApp;
    }

    public void setLog_CurrentPagerApp(String log_CurrentPagerApp) {
        this.log_CurrentPagerApp = log_CurrentPagerApp;
    }

    public String getLog_CheckInstall() {
        return log_CheckInstall;
    }

    public void setLog_CheckInstall(String log_CheckInstall) {
        this.log_CheckInstall = log_CheckInstall;
    }


    public String getDownload_onStart() {
        return download_onStart;
    }

    public void setDownload_onStart(String download_onStart) {
        this.download_onStart = download_onStart;
    }

    public String getDownload_onError() {
        return download_onError;
    }

    public void setDownload_onError(String download_onError) {
        this.download_onError = download_onError;
    }

    public String getDownload_onProgress() {
        return download_onProgress;
    }

    public void setDownload_onProgress(String download_onProgress) {
        this.download_onProgress = download_onProgress;
    }

    public String getDownload_onSuccess() {
        return download_onSuccess;
    }

    public void setDownload_onSuccess(String download_onSuccess) {
        this.download_onSuccess = download_onSuccess;
    }

    public String getDownload_onPause() {
        return download_onPause;
    }

    public void setDownload_onPause(String download_onPause) {
        this.download_onPause = download_onPause;
    }

    public String getDownload_pending() {
        return download_pending;
    }

    public void setDownload_pending(String download_pending) {
        this.download_pending = download_pending;
    }

    /**
     * Null unless the JSON held a non-empty "permission1". The numbered getters are independent,
     * so nothing here reads them as one collection.
     */
    public String getPermission1() {
        return permission1;
    }

    public void setPermission1(String permission1) {
        this.permission1 = permission1;
    }

    public String getPermission2() {
        return permission2;
    }

    public void setPermission2(String permission2) {
        this.permission2 = permission2;
    }

    public String getPermission3() {
        return permission3;
    }

    public void setPermission3(String permission3) {
        this.permission3 = permission3;
    }

    public String getPermission4() {
        return permission4;
    }

    public void setPermission4(String permission4) {
        this.permission4 = permission4;
    }

    public String getPermission5() {
        return permission5;
    }

    public void setPermission5(String permission5) {
        this.permission5 = permission5;
    }

    public String getPermission6() {
        return permission6;
    }

    public void setPermission6(String permission6) {
        this.permission6 = permission6;
    }

    public String getPermission7() {
        return permission7;
    }

    public void setPermission7(String permission7) {
        this.permission7 = permission7;
    }

    public String getPermission8() {
        return permission8;
    }

    public void setPermission8(String permission8) {
        this.permission8 = permission8;
    }

    public String getPermission9() {
        return permission9;
    }

    public void setPermission9(String permission9) {
        this.permission9 = permission9;
    }

    public String getPermission10() {
        return permission10;
    }

    public void setPermission10(String permission10) {
        this.permission10 = permission10;
    }

    public String getPermission11() {
        return permission11;
    }

    public void setPermission11(String permission11) {
        this.permission11 = permission11;
    }

    public String getPermission12() {
        return permission12;
    }

    public void setPermission12(String permission12) {
        this.permission12 = permission12;
    }

    public String getPermission13() {
        return permission13;
    }

    public void setPermission13(String permission13) {
        this.permission13 = permission13;
    }

    public String getPermission14() {
        return permission14;
    }

    public void setPermission14(String permission14) {
        this.permission14 = permission14;
    }

    public String getPermission15() {
        return permission15;
    }

    public void setPermission15(String permission15) {
        this.permission15 = permission15;
    }

    public String getPermission16() {
        return permission16;
    }

    public void setPermission16(String permission16) {
        this.permission16 = permission16;
    }

    public String getPermission17() {
        return permission17;
    }

    /**
     * The constructor calls this with a non-empty String. Calling it with null directly clears the
     * value, which the constructor itself never does.
     */
    public void setPermission17(String permission17) {
        this.permission17 = permission17;
    }

    public String getError_content() {
        return error_content;
    }

    public void setError_content(String error_content) {
        this.error_content = error_content;
    }

    public String getError_details1() {
        return error_details1;
    }

    public void setError_details1(String error_details1) {
        this.error_details1 = error_details1;
    }

    public String getError_details2() {
        return error_details2;
    }

    public void setError_details2(String error_details2) {
        this.error_details2 = error_details2;
    }

    public String getError_details3() {
        return error_details3;
    }

    public void setError_details3(String error_details3) {
        this.error_details3 = error_details3;
    }

    public String getError_details4() {
        return error_details4;
    }

    public void setError_details4(String error_details4) {
        this.error_details4 = error_details4;
    }

    public String getError_details5() {
        return error_details5;
    }

    public void setError_details5(String error_details5) {
        this.error_details5 = error_details5;
    }

    public String getError_details6() {
        return error_details6;
    }

    public void setError_details6(String error_details6) {
        this.error_details6 = error_details6;
    }

    public String getError_oid_empty() {
        return error_oid_empty;
    }

    public void setError_oid_empty(String error_oid_empty) {
        this.error_oid_empty = error_oid_empty;
    }

    public String getError_oid_supported() {
        return error_oid_supported;
    }

    public void setError_oid_supported(String error_oid_supported) {
        this.error_oid_supported = error_oid_supported;
    }

    /**
     * Returns whatever "tag" held in the JSON, or null. No default is supplied here.
     */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUi_name() {
        return ui_name;
    }

    public void setUi_name(String ui_name) {
        this.ui_name = ui_name;
    }

    public String getUi_code() {
        return ui_code;
    }

    public void setUi_code(String ui_code) {
        this.ui_code = ui_code;
    }

    public String getUi_storage() {
        return ui_storage;
    }

    public void setUi_storage(String ui_storage) {
        this.ui_storage = ui_storage;
    }

    /**
     * Independent of getLog_oaid1 to getLog_oaid6. Each returns only its own key's value.
     */
    public String getLog_oaid() {
        return log_oaid;
    }

    public void setLog_oaid(String log_oaid) {
        this.log_oaid = log_oaid;
    }

    public String getLog_oaid1() {
        return log_oaid1;
    }

    public void setLog_oaid1(String log_oaid1) {
        this.log_oaid1 = log_oaid1;
    }

    public String getLog_oaid2() {
        return log_oaid2;
    }

    public void setLog_oaid2(String log_oaid2) {
        this.log_oaid2 = log_oaid2;
    }

    public String getLog_oaid3() {
        return log_oaid3;
    }

    public void setLog_oaid3(String log_oaid3) {
        this.log_oaid3 = log_oaid3;
    }

    public String getLog_oaid4() {
        return log_oaid4;
    }

    public void setLog_oaid4(String log_oaid4) {
        this.log_oaid4 = log_oaid4;
    }

    public String getLog_oaid5() {
        return log_oaid5;
    }

    public void setLog_oaid5(String log_oaid5) {
        this.log_oaid5 = log_oaid5;
    }

    public String getLog_oaid6() {
        return log_oaid6;
    }

    public void setLog_oaid6(String log_oaid6) {
        this.log_oaid6 = log_oaid6;
    }

    public String getXiaomi() {
        return xiaomi;
    }

    public void setXiaomi(String xiaomi) {
        this.xiaomi = xiaomi;
    }

    public String getHuawei1() {
        return huawei1;
    }

    public void setHuawei1(String huawei1) {
        this.huawei1 = huawei1;
    }

    public String getHuawei2() {
        return huawei2;
    }

    public void setHuawei2(String huawei2) {
        this.huawei2 = huawei2;
    }

    public String getHuawei3() {
        return huawei3;
    }

    public void setHuawei3(String huawei3) {
        this.huawei3 = huawei3;
    }

    public String getHuawei4() {
        return huawei4;
    }

    public void setHuawei4(String huawei4) {
        this.huawei4 = huawei4;
    }

    /**
     * Returns null when only "clazz_oid_old" was supplied, since the two keys are never merged.
     */
    public String getClazz_oid() {
        return clazz_oid;
    }

    public void setClazz_oid(String clazz_oid) {
        this.clazz_oid = clazz_oid;
    }

    public String getClazz_oid_old() {
        return clazz_oid_old;
    }

    public void setClazz_oid_old(String clazz_oid_old) {
        this.clazz_oid_old = clazz_oid_old;
    }

    public String getMsa1() {
        return msa1;
    }

    public void setMsa1(String msa1) {
        this.msa1 = msa1;
    }

    public String getMsa2() {
        return msa2;
    }

    public void setMsa2(String msa2) {
        this.msa2 = msa2;
    }

    public String getMsa3() {
        return msa3;
    }

    public void setMsa3(String msa3) {
        this.msa3 = msa3;
    }

    public String getMsa4() {
        return msa4;
    }

    public void setMsa4(String msa4) {
        this.msa4 = msa4;
    }

    public String getMsa5() {
        return msa5;
    }

    public void setMsa5(String msa5) {
        this.msa5 = msa5;
    }

    public String getMsa6() {
        return msa6;
    }

    public void setMsa6(String msa6) {
        this.msa6 = msa6;
    }

    /**
     * Each of the twelve numbered getters returns exactly its own field, so callers wanting all of
     * them must call each one.
     */
    public String getClazz1() {
        return clazz1;
    }

    public void setClazz1(String clazz1) {
        this.clazz1 = clazz1;
    }

    public String getClazz2() {
        return clazz2;
    }

    public void setClazz2(String clazz2) {
        this.clazz2 = clazz2;
    }

    public String getClazz3() {
        return clazz3;
    }

    public void setClazz3(String clazz3) {
        this.clazz3 = clazz3;
    }

    public String getClazz4() {
        return clazz4;
    }

    public void setClazz4(String clazz4) {
        this.clazz4 = clazz4;
    }

    public String getClazz5() {
        return clazz5;
    }

    public void setClazz5(String clazz5) {
        this.clazz5 = clazz5;
    }

    public String getClazz6() {
        return clazz6;
    }

    public void setClazz6(String clazz6) {
        this.clazz6 = clazz6;
    }

    public String getClazz7() {
        return clazz7;
    }

    public void setClazz7(String clazz7) {
        this.clazz7 = clazz7;
    }

    public String getClazz8() {
        return clazz8;
    }

    public void setClazz8(String clazz8) {
        this.clazz8 = clazz8;
    }

    public String getClazz9() {
        return clazz9;
    }

    public void setClazz9(String clazz9) {
        this.clazz9 = clazz9;
    }

    public String getClazz10() {
        return clazz10;
    }

    public void setClazz10(String clazz10) {
        this.clazz10 = clazz10;
    }

    public String getClazz11() {
        return clazz11;
    }

    public void setClazz11(String clazz11) {
        this.clazz11 = clazz11;
    }

    public String getClazz12() {
        return clazz12;
    }

    public void setClazz12(String clazz12) {
        this.clazz12 = clazz12;
    }

    public String getOppo1() {
        return oppo1;
    }

    public void setOppo1(String oppo1) {
        this.oppo1 = oppo1;
    }

    public String getOppo2() {
        return oppo2;
    }

    public void setOppo2(String oppo2) {
        this.oppo2 = oppo2;
    }

    public String getOppo3() {
        return oppo3;
    }

    public void setOppo3(String oppo3) {
        this.oppo3 = oppo3;
    }

    public String getVivo1() {
        return vivo1;
    }

    public void setVivo1(String vivo1) {
        this.vivo1 = vivo1;
    }

    public String getVivo2() {
        return vivo2;
    }

    public void setVivo2(String vivo2) {
        this.vivo2 = vivo2;
    }

    public String getLenovo1() {
        return lenovo1;
    }

    public void setLenovo1(String lenovo1) {
        this.lenovo1 = lenovo1;
    }

    public String getLenovo2() {
        return lenovo2;
    }

    public void setLenovo2(String lenovo2) {
        this.lenovo2 = lenovo2;
    }

    public String getSamsung1() {
        return samsung1;
    }

    public void setSamsung1(String samsung1) {
        this.samsung1 = samsung1;
    }

    public String getSamsung2() {
        return samsung2;
    }

    public void setSamsung2(String samsung2) {
        this.samsung2 = samsung2;
    }

    public String getAsus1() {
        return asus1;
    }

    public void setAsus1(String asus1) {
        this.asus1 = asus1;
    }

    public String getAsus2() {
        return asus2;
    }

    public void setAsus2(String asus2) {
        this.asus2 = asus2;
    }

    public String getAsus3() {
        return asus3;
    }

    public void setAsus3(String asus3) {
        this.asus3 = asus3;
    }

    public String getAsus4() {
        return asus4;
    }

    public void setAsus4(String asus4) {
        this.asus4 = asus4;
    }

    public String getMeizu1() {
        return meizu1;
    }

    public void setMeizu1(String meizu1) {
        this.meizu1 = meizu1;
    }

    public String getMeizu2() {
        return meizu2;
    }

    public void setMeizu2(String meizu2) {
        this.meizu2 = meizu2;
    }

    public String getNubia() {
        return nubia;
    }

    public void setNubia(String nubia) {
        this.nubia = nubia;
    }

    public String getGms1() {
        return gms1;
    }

    public void setGms1(String gms1) {
        this.gms1 = gms1;
    }

    public String getGms2() {
        return gms2;
    }

    public void setGms2(String gms2) {
        this.gms2 = gms2;
    }

    public String getGms3() {
        return gms3;
    }

    public void setGms3(String gms3) {
        this.gms3 = gms3;
    }

    public String getGms4() {
        return gms4;
    }

    public void setGms4(String gms4) {
        this.gms4 = gms4;
    }

    public String getFreeme1() {
        return freeme1;
    }

    public void setFreeme1(String freeme1) {
        this.freeme1 = freeme1;
    }

    public String getFreeme2() {
        return freeme2;
    }

    public void setFreeme2(String freeme2) {
        this.freeme2 = freeme2;
    }

    public String getCoosea1() {
        return coosea1;
    }

    public void setCoosea1(String coosea1) {
        this.coosea1 = coosea1;
    }

    public String getCoosea2() {
        return coosea2;
    }

    public void setCoosea2(String coosea2) {
        this.coosea2 = coosea2;
    }

    public String getCoolpad1() {
        return coolpad1;
    }

    public void setCoolpad1(String coolpad1) {
        this.coolpad1 = coolpad1;
    }

    public String getCoolpad2() {
        return coolpad2;
    }

    public void setCoolpad2(String coolpad2) {
        this.coolpad2 = coolpad2;
    }


    /**
     * Null unless "clazz_down" was present and non-empty in the JSON, or a caller set it.
     */
    public String getClazz_down() {
        return clazz_down;
    }

    public void setClazz_down(String clazz_down) {
        this.clazz_down = clazz_down;
    }

    /**
     * Returns the text form of whatever the JSON held, for example "3" for a numeric 3.
     */
    public String getKey_down1() {
        return key_down1;
    }

    public void setKey_down1(String key_down1) {
        this.key_down1 = key_down1;
    }

    public String getKey_down2() {
        return key_down2;
    }

    public void setKey_down2(String key_down2) {
        this.key_down2 = key_down2;
    }


    public String getKey_down3() {
        return key_down3;
    }

    public void setKey_down3(String key_down3) {
        this.key_down3 = key_down3;
    }

    public String getKey_down4() {
        return key_down4;
    }

    public void setKey_down4(String key_down4) {
        this.key_down4 = key_down4;
    }

    /**
     * The last accessor pair. Like the others, it must keep its exact name and String types for
     * the reflective lookup to reach setProvider.
     */
    public String getProvider() {
        return provider;
    }

    /**
     * Plain assignment. Anything added here also runs during JSON loading, because the constructor
     * invokes this setter by name.
     */
    public void setProvider(String provider) {
        this.provider = provider;
    }
}
