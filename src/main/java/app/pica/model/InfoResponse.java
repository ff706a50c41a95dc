/*
 * Gson-mapped response holding a list of info entries, each with a branch string, a list of leaf
 * strings and an integer version, read only through getters.
 */
package app.pica.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InfoResponse
{
    @SerializedName("Info")
    private ArrayList<InfoItem> infos;

    public ArrayList<InfoItem> getInfos() {
        return infos;
    }

    public static class InfoItem {

        @SerializedName("Branch")
        private String branch;

        @SerializedName("Leaves")
        private ArrayList<String> leaves;

        /**
         * Stays 0 when the JSON has no Version key.
         */
        @SerializedName("Version")
        private int version;

        public String getBranch() {
            return branch;
        }

        public ArrayList<String> getLeaves() {
            return leaves;
        }

        public int getVersion() {
            return version;
        }
    }

}
