package com.sylerel.medical.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.soft24hours.encyclopedia.fluid.dynamics.free.offline";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "freeFlavour";
  public static final int VERSION_CODE = 16003019;
  public static final String VERSION_NAME = "1.0.42.205";

  public static final Integer DATABASE_VERSION = 15;
  public static final Integer URL_IAMGE_DELTA = 29456057;
  public static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
  public static final String ADMOB_PUBLISHER_ID = "pub-0000000000000000";
  public static final String GA_ID_FREE = "UA-00000000-0";
  public static final String SHORT_LINK_TO_APP = "https://links.vendor.example/fluiddynamics";
  public static final String IMG_BUCKETS_URL = "https://appimages.vendor.example/buckets258";
  public static final String GIF_URL = "https://res.vendor.example/video/58";
  public static final String PRIVACY_POLICY_URL = "https://vendor.example/PrivacyPolicy.html";
  public static final String LINKS_SERVER_URL = "https://vendor.example/commonlinks/";
  public static final Integer HISTORY_LIMIT = 300;
  public static final boolean HAS_CATEGORIES = false;

  // Last part of publickey.
  public static final String BASE64_PUBLIC_KEY_PART_LAST = "";
  // First part of publickey.
  public static final String BASE64_PUBLIC_KEY_PART_FIRST = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqyUDm8G2n0nMCUU2atGGIM2zHgGA9NyTkN8VBeisxhqszgQIX3oG6YjXyJGKqppLUgr37HH1aM5fDmzThdM/Rqy6idUKOCev5NSSNrxU5R1xCStXU9fqHbupD23WNLCDu8eTqhLgCh7Tgt1COO0zMvA2I3a0sPhYO4LLp7c3krK9adaH+sWWsaBxytfRvNrm7qSHUva5FFSaCWdg/hOHm+e6i7uVRo0fOKIZwduN3b3UIPy/fyYsuh0DH80aGfwk5HK7j3m0wee0lRpjjHLlPrsPW+rbvsbMhybkuwfZMRDaVfr0i2AO0j0dt4XhanOBBPhxEwjV27tzM7+BcBd9UQIDAQAB";

  public static final boolean ZIP_DEFINITION = true;

  public static final String DYNAMIC_LINKS_HOST = "fluiddynamics.vendor.example";
  public static final String DYNAMIC_LINKS_PAGES_PREFIX = "/pages";
  public static final String DYNAMIC_LINKS_SALE_PATH_PREFIX = "/sale";

  public static final boolean PREVIEW_IMAGES = true;



  public static final boolean forScreens = false;
  
  public static final String SCREEN_EN_US = "en-US";
  public static final String SCREEN_ES_ES = "es-ES";
  public static final String SCREEN_DE_DE = "de-DE";
  public static final String SCREEN_FR_FR = "fr-FR";
  public static final String SCREEN_RU_RU = "ru-RU";

  public static final String SCREEN_EN_US_SEARCH_TEXT = "Liqu";
  public static final String SCREEN_ES_ES_SEARCH_TEXT = "Agit";
  public static final String SCREEN_DE_DE_SEARCH_TEXT = "Mamm";
  public static final String SCREEN_FR_FR_SEARCH_TEXT = "Supe";
  public static final String SCREEN_RU_RU_SEARCH_TEXT = "Лобо";

  public static final String SCREEN_EN_US_CLICK_DETAIL_TEXT = "Liquid droplet radiator";
  public static final String SCREEN_ES_ES_CLICK_DETAIL_TEXT = "Agitador";
  public static final String SCREEN_DE_DE_CLICK_DETAIL_TEXT = "Mammutpumpe";
  public static final String SCREEN_FR_FR_CLICK_DETAIL_TEXT = "Supercavitation";
  public static final String SCREEN_RU_RU_CLICK_DETAIL_TEXT = "Лобовое сопротивление";



  public static final boolean FEATURE_SEARCH_BY_IMAGE = false;
  public static final boolean FEATURE_OFFLINE_IMAGES = true;
  public static final boolean ALWAYS_HIDE_SIDE_INDEX = false;



  public static final boolean showAds = true;

  public static final boolean resetPurchase = false;

  public static final boolean remoteConfigFetch = true;
  public static final boolean remoteConfigFetchadsNetworksData = true;

  public static final boolean benchmark = false;

  public static final boolean openAdInspector = false;

  public static final boolean fakeSplitInstallManagerFactory = false;
}
