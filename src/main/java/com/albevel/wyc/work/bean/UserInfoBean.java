/*
 * Plain data holder for the driver home payload: Gson fills the public fields of DataDTO and its
 * nested DriverInfoDTO from the server's JSON, as the transport test shows, and readers go through
 * the getters. DataDTO has no setters, and DriverInfoDTO has only two, for driverName and type.
 * Any other change is a direct field write.
 */
package com.albevel.wyc.work.bean;

/**
 * Driver home data; callers only use the payload class.
 */
public class UserInfoBean {
    /**
     * Driver record plus the day's figures shown on the home screen. A null driverInfo logs the
     * user out.
     */
    public static class DataDTO {
        /**
         * Gson fills this from a nested "driverInfo" JSON object, so the field name must match
         * that key. The transport test reads driverName and balance through it.
         */
        public DriverInfoDTO driverInfo;
        /**
         * ID-card number.
         */
        public String numberId;
        public String startTime;
        public String carPlateNum;
        /**
         * Online minutes as a numeric string.
         */
        public String minutes;
        /**
         * Money, counts and rates are kept as the strings sent, so an orderCount of 3 reads back
         * as "3". No numeric parsing happens in this class.
         */
        public String sumMoney;
        public String orderCount;
        public String completionRate;
        /**
         * "0" when no bank card is bound.
         */
        public String driverBank;

        public DriverInfoDTO getDriverInfo() {
            return driverInfo;
        }

        public String getNumberId() {
            return numberId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getCarPlateNum() {
            return carPlateNum;
        }

        public String getMinutes() {
            return minutes;
        }

        public String getSumMoney() {
            return sumMoney;
        }

        public String getOrderCount() {
            return orderCount;
        }

        public String getCompletionRate() {
            return completionRate;
        }

        public String getDriverBank() {
            return driverBank;
        }

        /**
         * The driver entity.
         */
        public static class DriverInfoDTO {
            /**
             * Every field here is a String except the two int status codes. Those two stay 0 when
             * their JSON key is absent.
             */
            public String cityCode;
            public String cityId;
            public String cityName;
            public String carId;
            public String id;
            /**
             * Balance text exactly as sent, for example "12.50" in the transport test, with no
             * conversion to a number.
             */
            public String balance;
            public String driverName;
            public String phone;
            /**
             * "1" ride-hailing, "2" taxi.
             */
            public String type;
            /**
             * Base64 face photo, may be null.
             */
            public String image;
            /**
             * 2 taking orders, 3 on an order, 4 resting.
             */
            public int driverStatus;
            /**
             * 0, 1 under review, 2 approved, 3 rejected, 4 not submitted.
             */
            public int driverState;
            public String approvalOpinions;
            /**
             * Empty until merchant onboarding is done.
             */
            public String subMchid;

            public String getCityCode() {
                return cityCode;
            }

            public String getCityId() {
                return cityId;
            }

            public String getCityName() {
                return cityName;
            }

            public String getCarId() {
                return carId;
            }

            public String getId() {
                return id;
            }

            public String getBalance() {
                return balance;
            }

            public String getDriverName() {
                return driverName;
            }

            /**
             * One of only two setters in the whole class, alongside setType.
             */
            public void setDriverName(String driverName) {
                this.driverName = driverName;
            }

            public String getPhone() {
                return phone;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getImage() {
                return image;
            }

            public int getDriverStatus() {
                return driverStatus;
            }

            public int getDriverState() {
                return driverState;
            }

            public String getApprovalOpinions() {
                return approvalOpinions;
            }

            public String getSubMchid() {
                return subMchid;
            }
        }
    }
}
