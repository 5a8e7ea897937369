/*
 * Models the submitted driver documents as nested classes. The outer class only scopes DataDTO,
 * which holds one WycDriverBaseInfoDTO and one CarInfoDTO. Every field is a public String, and the
 * getters just return it, with no setters, conversion or defaults. Callers must null-check each
 * part and each field before use, because nothing here fills them in.
 */
package com.albevel.wyc.work.bean;

/**
 * Submitted driver documents; callers only use the payload class.
 */
public class DriverInfoBean {
    /**
     * Driver documents and car documents, each may be null.
     */
    public static class DataDTO {
        public WycDriverBaseInfoDTO wycDriverBaseInfo;
        public CarInfoDTO carInfo;

        /**
         * Returns the field as is, null included; no empty placeholder object is created.
         */
        public WycDriverBaseInfoDTO getWycDriverBaseInfo() {
            return wycDriverBaseInfo;
        }

        public CarInfoDTO getCarInfo() {
            return carInfo;
        }

        /**
         * Driver document images (URLs) and licence text.
         */
        public static class WycDriverBaseInfoDTO {
            /**
             * The ID card and driving licence images each come as a main/vice pair of separate URL
             * strings, and either one of a pair can be null on its own.
             */
            public String mainIdcardLicense;
            public String viceIdcardLicense;
            public String mainDrivingLicense;
            public String viceDrivingLicense;
            public String qualificationCertificateImg;
            public String taxiDriverLicenseImg;
            /**
             * The licence number stays as text, so leading zeros or letters are kept exactly as
             * received.
             */
            public String networkReservationTaxiDriverLicenseNumber;
            /**
             * Kept as the raw string; no date parsing or format check happens here.
             */
            public String certificateIssuingDate;

            public String getMainIdcardLicense() {
                return mainIdcardLicense;
            }

            public String getViceIdcardLicense() {
                return viceIdcardLicense;
            }

            public String getMainDrivingLicense() {
                return mainDrivingLicense;
            }

            public String getViceDrivingLicense() {
                return viceDrivingLicense;
            }

            public String getQualificationCertificateImg() {
                return qualificationCertificateImg;
            }

            public String getTaxiDriverLicenseImg() {
                return taxiDriverLicenseImg;
            }

            public String getNetworkReservationTaxiDriverLicenseNumber() {
                return networkReservationTaxiDriverLicenseNumber;
            }

            public String getCertificateIssuingDate() {
                return certificateIssuingDate;
            }
        }

        /**
         * Car document images (URLs) and text; carColour is a colour code "1".."13".
         */
        public static class CarInfoDTO {
            /**
             * The photo fields are image URL strings, like the driver images, and each may be null
             * on its own.
             */
            public String carLicensePhoto;
            public String carLicensePhotoBack;
            public String carPhoto;
            /**
             * Held as a String code, so comparisons must use string equality, such as
             * "3".equals(getCarColour()), not a numeric comparison.
             */
            public String carColour;
            public String carBrandSeries;
            public String certificate;
            /**
             * The trans fields are returned verbatim; this class neither validates nor combines
             * them.
             */
            public String transAllUser;
            public String transAddress;
            public String transNatureBusiness;
            public String transAgency;
            public String transDate;

            public String getCarLicensePhoto() {
                return carLicensePhoto;
            }

            public String getCarLicensePhotoBack() {
                return carLicensePhotoBack;
            }

            public String getCarPhoto() {
                return carPhoto;
            }

            public String getCarColour() {
                return carColour;
            }

            public String getCarBrandSeries() {
                return carBrandSeries;
            }

            public String getCertificate() {
                return certificate;
            }

            public String getTransAllUser() {
                return transAllUser;
            }

            public String getTransAddress() {
                return transAddress;
            }

            public String getTransNatureBusiness() {
                return transNatureBusiness;
            }

            public String getTransAgency() {
                return transAgency;
            }

            public String getTransDate() {
                return transDate;
            }
        }
    }
}
