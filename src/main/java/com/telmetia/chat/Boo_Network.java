/*
 * Holds endpoint addresses for version data, effects, lenses and stickers, each as a test and a
 * production string, behind a lazily created shared instance. Lens endpoints are built by
 * appending API paths to a base address when the instance is created. Every getter returns a
 * production-named field, including the two whose names end in "test".
 */
package com.telmetia.chat;

public class Boo_Network {

    /**
     * Created by the first getInstance call and returned by every later call.
     */
    private  static Boo_Network mBoo_Network = null;
    private  String StrurlVisonTest = "http://sandbox-files.staging.example/v.json";
    private  String StrurlVisonReal = "https://static-api.prod.example/store/v.json";
    private  String Strurleffecttest = "http://sandbox-files.staging.example/hotlens.json";
    private  String StrurleffectReal = "https://static-api.prod.example/store/hotlens.json";
    private  String api_url_test = "http://lens-v3.staging.example";
    private  String icon_url_test = "http://files-v3.staging.example/icon/";
    private  String data_url_test = "http://files-v3.staging.example/data/";
    private  String api_url_real = "https://lens-v3.prod.example";
    public  String icon_url_real = "https://hwpfile.prod.example/icon/";
    private  String data_url_real = "https://hwpfile.prod.example/data/";
    /**
     * Java initializes fields in declaration order, so the base addresses above must stay declared
     * before these concatenations or the paths would be joined to null.
     */
    private  String Strurleffectgrouptest = api_url_test + "/api/lens/getsystaglist";
    private  String StrurleffectgroupReal = api_url_real + "/api/lens/getsystaglist";
    private  String Strurllenstest = api_url_test + "/api/lens/getlenslist";
    private  String StrurllensReal = api_url_real + "/api/lens/getlenslist";
    private  String Strurlnewlenstest = api_url_test + "/api/lens/getnewlist";
    private  String StrurlnewlensReal = api_url_real + "/api/lens/getnewlist";
    private  String Strurlhotlenstest = api_url_test + "/api/lens/gethotlist";
    private  String StrurlhotlensReal = api_url_real + "/api/lens/gethotlist";




    private  String strurlStickMenuTest = "http://sandbox-stickerfile.staging.example/json/";
    private  String strurlStickMenuReal = "https://static-api.prod.example/sticker/";
    private  String strurlStickDataTest = "http://sandbox-stickerfile.staging.example/data/";
    private  String strurlStickDataReal = "https://files.prod.example/sticker/data/";
    private  String strurlStickIconTest = "http://sandbox-stickerfile.staging.example/data/";
    private  String strurlStickIconReal = "https://files.prod.example/sticker/icons/";
    /**
     * Lazy creation with a plain null check; there is no locking around it.
     */
    public static Boo_Network getInstance()
    {
        if (mBoo_Network == null) {
            mBoo_Network = new Boo_Network();
        }
        return mBoo_Network;
    }
    /**
     * Returns the production version-data address.
     */
    public String geturlVison(){
        return StrurlVisonReal;
    }
    public String geturleffect(){
        return StrurleffectReal;
    }

    public String geturlStickMenu(){
        return strurlStickMenuReal;
    }
    public String geturlStickData(){
        return strurlStickDataReal;
    }
    /**
     * Production sticker icon base, distinct from the sticker data base returned just above.
     */
    public String geturlIconStickData(){return strurlStickIconReal;}
    public String geturlLensGroup(){return StrurleffectgroupReal;}
    public String geturlLens(){return StrurllensReal;}
    public String geturlNewLens(){return StrurlnewlensReal;}
    public String geturlHotLens(){return StrurlhotlensReal;}
    /**
     * Despite the name, returns icon_url_real, the production icon base.
     */
    public String getIcon_url_test(){return icon_url_real;}
    /**
     * Despite the name, returns data_url_real, the production data base.
     */
    public String getIcon_data_test(){return data_url_real;}
}
