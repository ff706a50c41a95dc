package app.pica.model;

import h.b.c.x.c;

import java.util.ArrayList;

/**
 * getInfos and getLeaves return the held lists themselves, null when unset; version defaults to 0.
 */
public class InfoResponse
{
    @c("Info")
    private ArrayList<InfoItem> infos;

    public ArrayList<InfoItem> getInfos() {
        return infos;
    }

    public static class InfoItem {

        @c("Branch")
        private String branch;

        @c("Leaves")
        private ArrayList<String> leaves;

        @c("Version")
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
