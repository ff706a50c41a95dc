/*
 * Gson model of the ads JSON: a version number and a list of categories, each with a branch name
 * and its AdItem leaves. Any field missing from the JSON stays 0 or null.
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdsResponse {
    @SerializedName("Version")
    private int version;
    @SerializedName("Info")
    private ArrayList<AdsCategory> info;


    public ArrayList<AdsCategory> getInfo() {
        return info;
    }

    public int getVersion() {
        return version;
    }



    public static class AdsCategory{
        @SerializedName("Branch")
        private String branch;
        @SerializedName("Leaves")
        private ArrayList<AdItem> leaves;

        public String getBranch() {
            return branch;
        }

        public ArrayList<AdItem> getLeaves() {
            return leaves;
        }
    }
}
