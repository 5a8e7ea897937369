/*
 * Holds a reply envelope (msg, code, data) whose data groups five lists of name/vale text pairs:
 * mileagePriceDesc, longDistanceCostDesc, waitingTimeCostDesc, startPriceDesc and timeCostDesc.
 * All five lists share one element type, so only the field a pair sits in tells its category
 * apart. Values are kept as Strings, so nothing here parses or adds them up.
 */
package com.albevel.wyc.work.bean;

import java.util.List;

public class JfgzBean {

    public String msg;
    /**
     * code defaults to 0 and data to null until assigned, and no check ties code to whether data
     * is present.
     */
    public int code;
    public DataDTO data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Each list field is null until set, and each getter returns the stored reference rather than
     * a copy, so edits through it change this object.
     */
    public static class DataDTO {
        public List<MileagePriceDescDTO> mileagePriceDesc;
        public List<MileagePriceDescDTO> longDistanceCostDesc;
        public List<MileagePriceDescDTO> waitingTimeCostDesc;
        public List<MileagePriceDescDTO> startPriceDesc;
        public List<MileagePriceDescDTO> timeCostDesc;

        public List<MileagePriceDescDTO> getMileagePriceDesc() {
            return mileagePriceDesc;
        }

        public void setMileagePriceDesc(List<MileagePriceDescDTO> mileagePriceDesc) {
            this.mileagePriceDesc = mileagePriceDesc;
        }

        public List<MileagePriceDescDTO> getLongDistanceCostDesc() {
            return longDistanceCostDesc;
        }

        public void setLongDistanceCostDesc(List<MileagePriceDescDTO> longDistanceCostDesc) {
            this.longDistanceCostDesc = longDistanceCostDesc;
        }

        public List<MileagePriceDescDTO> getWaitingTimeCostDesc() {
            return waitingTimeCostDesc;
        }

        public void setWaitingTimeCostDesc(List<MileagePriceDescDTO> waitingTimeCostDesc) {
            this.waitingTimeCostDesc = waitingTimeCostDesc;
        }

        public List<MileagePriceDescDTO> getStartPriceDesc() {
            return startPriceDesc;
        }

        public void setStartPriceDesc(List<MileagePriceDescDTO> startPriceDesc) {
            this.startPriceDesc = startPriceDesc;
        }

        public List<MileagePriceDescDTO> getTimeCostDesc() {
            return timeCostDesc;
        }

        public void setTimeCostDesc(List<MileagePriceDescDTO> timeCostDesc) {
            this.timeCostDesc = timeCostDesc;
        }

        public static class MileagePriceDescDTO {

            /**
             * A text value paired with name. The field is spelled vale and its accessors follow
             * that spelling (getVale, setVale), so renaming it changes both accessor names.
             */
            public String vale;
            public String name;

            public String getVale() {
                return vale;
            }

            public void setVale(String vale) {
                this.vale = vale;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
