/*
 * Maps the order list answer: code and msg wrap a DataBean whose records are RecordsBean orders,
 * and an order may carry a TrackVoBean with the last uploaded point. Most order values arrive as
 * strings; orderStatus and isCharge are the only primitive order fields, while TrackVoBean holds
 * its point as numbers. Several destination and money fields have setters, so a caller can change
 * an order after it is parsed.
 */
package com.albevel.wyc.work.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Order list answer (code, msg, one page of orders). Its RecordsBean is also the order type of
 * the detail and driver-order calls.
 */
public class OrderDetail {
    /**
     * Primitive int, so an answer without a code reads as 0.
     */
    public int code;
    public String msg;
    /**
     * Null when the answer has no data; check it before reading records.
     */
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of orders.
     */
    public static class DataBean {
        /**
         * Null when the answer omits the list.
         */
        public List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * One order. orderStatus 1 waiting ... 5 in trip, 6 arrived, 7 cancelled, 8 paid. Times are
         * "yyyy-MM-dd HH:mm:ss"; money and mileage are numeric strings.
         */
        public static class RecordsBean implements Serializable {
            /**
             * The order is Serializable as a whole, so each field type must be too: strings and
             * primitives are, and TrackVoBean implements Serializable as well.
             */
            public String id;
            /**
             * Primitive int, so a missing status reads as 0, which lies outside the listed 1 to 8
             * range.
             */
            public int orderStatus;
            public String expectStartPlace;
            public String expectEndPlace;
            public String actualEndPlace;
            public String expectStartLat;
            public String expectStartLng;
            public String expectEndLat;
            public String expectEndLng;
            /**
             * Amounts stay numeric strings; realMoney and realMoney1 are separate fields with
             * their own getters, and none of them is parsed here.
             */
            public String expectMoney;
            public String realMoney;
            public String realMoney1;
            public String realMileage;
            public String driverMoney;
            public String payMoney;
            public String otherExpense;
            public String payId;
            /**
             * Primitive int, so a missing flag reads as 0.
             */
            public int isCharge;
            /**
             * "1" passenger, "2" platform, "3" driver.
             */
            public String operatorType;
            /**
             * privacyNumber and passengerPhone are separate fields; nothing here chooses between
             * them.
             */
            public String privacyNumber;
            public String passengerPhone;
            /**
             * Kept as text, so comparing or subtracting these times needs parsing with the stated
             * pattern first.
             */
            public String time2;
            public String time5;
            public String time6;
            /**
             * Waiting countdown in seconds.
             */
            public String startTime;
            public String contactId;
            /**
             * Last uploaded point, may be null.
             */
            public TrackVoBean trackVo;
            /**
             * JSON array of DriverMoneyBean.
             */
            public String driverDetails;

            public String getId() {
                return id;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public String getExpectStartPlace() {
                return expectStartPlace;
            }

            public String getExpectEndPlace() {
                return expectEndPlace;
            }

            /**
             * The expected end place, lat and lng each have a setter, so a caller can move the
             * destination after parsing; the start fields have none.
             */
            public void setExpectEndPlace(String expectEndPlace) {
                this.expectEndPlace = expectEndPlace;
            }

            public String getActualEndPlace() {
                return actualEndPlace;
            }

            public String getExpectStartLat() {
                return expectStartLat;
            }

            public String getExpectStartLng() {
                return expectStartLng;
            }

            public String getExpectEndLat() {
                return expectEndLat;
            }

            public void setExpectEndLat(String expectEndLat) {
                this.expectEndLat = expectEndLat;
            }

            public String getExpectEndLng() {
                return expectEndLng;
            }

            public void setExpectEndLng(String expectEndLng) {
                this.expectEndLng = expectEndLng;
            }

            public String getExpectMoney() {
                return expectMoney;
            }

            public String getRealMoney() {
                return realMoney;
            }

            public String getRealMoney1() {
                return realMoney1;
            }

            public String getRealMileage() {
                return realMileage;
            }

            public void setRealMileage(String realMileage) {
                this.realMileage = realMileage;
            }

            public String getDriverMoney() {
                return driverMoney;
            }

            public void setDriverMoney(String driverMoney) {
                this.driverMoney = driverMoney;
            }

            public String getPayMoney() {
                return payMoney;
            }

            public String getOtherExpense() {
                return otherExpense;
            }

            public String getPayId() {
                return payId;
            }

            public int getIsCharge() {
                return isCharge;
            }

            public String getOperatorType() {
                return operatorType;
            }

            public String getPrivacyNumber() {
                return privacyNumber;
            }

            public String getPassengerPhone() {
                return passengerPhone;
            }

            public String getTime2() {
                return time2;
            }

            public String getTime5() {
                return time5;
            }

            public String getTime6() {
                return time6;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getContactId() {
                return contactId;
            }

            /**
             * contactId has a setter, so it can be filled in after the order is parsed.
             */
            public void setContactId(String contactId) {
                this.contactId = contactId;
            }

            public TrackVoBean getTrackVo() {
                return trackVo;
            }

            public String getDriverDetails() {
                return driverDetails;
            }

            /**
             * Last point uploaded for the order.
             */
            public static class TrackVoBean implements Serializable {
                /**
                 * Primitive fields, so a missing coordinate reads as 0 and a point of (0, 0) can
                 * mean absent data rather than a real position.
                 */
                public double lat;
                public double lng;
                /**
                 * angle is a float and time a long; of the point fields only lat, lng and time
                 * have setters.
                 */
                public float angle;
                public long time;

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public double getLng() {
                    return lng;
                }

                public void setLng(double lng) {
                    this.lng = lng;
                }

                public float getAngle() {
                    return angle;
                }

                public long getTime() {
                    return time;
                }

                public void setTime(long time) {
                    this.time = time;
                }
            }
        }
    }
}
