/*
 * Holds a vehicle-list reply as plain data. An outer envelope carries a message string, an integer
 * code and a list of vehicle records. Each nested record stores one vehicle's registration,
 * ownership, company, city, photo and status values. Nothing here computes or validates anything.
 * Every field is public and also has a get/set pair that reads or writes that same field, so
 * direct field access and accessor calls are interchangeable and whatever code fills the bean
 * decides which values are present.
 */
package com.albevel.wyc.work.bean;

import java.util.List;

/**
 * There is no declared constructor, so the implicit no-argument one leaves msg and data null and
 * code 0 until something assigns them.
 */
public class CarListBean {

	public String msg;
	/**
	 * This is a primitive int, so a reply that never sets it reads as 0, and a caller testing for
	 * a particular code cannot tell an absent value from an explicit 0.
	 */
	public int code;
	/**
	 * This is null until assigned, and an empty list and a missing list are different states.
	 * Nothing here turns null into an empty list, so readers must check for null before iterating.
	 */
	public List<DataDTO> data;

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

	/**
	 * Returns the stored list reference itself rather than a copy, so adding or removing entries
	 * through the result changes this bean's contents.
	 */
	public List<DataDTO> getData() {
		return data;
	}

	/**
	 * Stores the caller's list reference as-is, so later changes the caller makes to that list are
	 * visible through getData.
	 */
	public void setData(List<DataDTO> data) {
		this.data = data;
	}

	/**
	 * One vehicle entry. It is static nested, so it can be created without an outer CarListBean
	 * instance. Like the outer class it has only the implicit no-argument constructor, which
	 * leaves its ints at 0 and its String and Object fields null.
	 */
	public static class DataDTO {

		/**
		 * The int fields in this record (carLevelId, carPlateColour, carColour, carState,
		 * isDeleted, carStatus, type and useStatus) are stored as raw numbers. This class attaches
		 * no meaning or range to their values and accepts any int, including negatives, so an
		 * unset field and a real 0 look the same.
		 */
		public int carLevelId;
		public String carType;
		public String vehicleCode;
		public String carPlateNum;
		public int carPlateColour;
		public int carColour;
		/**
		 * Declared as Object, like many fields below. The stored value comes back unchanged with
		 * its runtime type, so a reader must check for null and for the expected type before
		 * casting, because a wrong type only fails at the cast.
		 */
		public Object carBrand;
		public String carBrandSeries;
		public String natureUse;
		public String allUser;
		public String address;
		public String carEngineNum;
		public Object fileNumber;
		public String cityCode;
		/**
		 * Dates and times such as registerDate, issueTime, registerTime and createTime are kept as
		 * plain strings with no parsing or format check, so any text, including an empty string,
		 * is accepted.
		 */
		public String registerDate;
		public String issueTime;
		public Object carSeries;
		public Object carFuel;
		public Object carPower;
		public Object displacement;
		public Object factoryDate;
		public Object purchaseDate;
		public Object peopleNum;
		public Object certificate;
		public Object transAddress;
		public Object transAgency;
		public Object transAllUser;
		public Object transDate;
		public Object transNatureBusiness;
		public Object inspectionDate;
		public Object transImg;
		public int carState;
		public String remarks;
		public String carLicensePhoto;
		public String carPhoto;
		public Object carLicensePhotoBack;
		public String cityName;
		public String companyId;
		public String companyName;
		public Object carFrameNum;
		public Object transDateStart;
		public Object transDateStop;
		public String registerTime;
		/**
		 * The record id is a String, so identifiers compare as text. equals and hashCode are not
		 * overridden, so two records with the same id are still distinct objects inside
		 * collections.
		 */
		public String id;
		public String cityId;
		public int isDeleted;
		public String createTime;
		/**
		 * updateTime and deleteTime are Object while createTime is String, so the three time
		 * values cannot all be read through one String path.
		 */
		public Object updateTime;
		public Object deleteTime;
		public int carStatus;
		public int type;
		public int useStatus;

		public int getCarLevelId() {
			return carLevelId;
		}

		public void setCarLevelId(int carLevelId) {
			this.carLevelId = carLevelId;
		}

		public String getCarType() {
			return carType;
		}

		public void setCarType(String carType) {
			this.carType = carType;
		}

		public String getVehicleCode() {
			return vehicleCode;
		}

		public void setVehicleCode(String vehicleCode) {
			this.vehicleCode = vehicleCode;
		}

		public String getCarPlateNum() {
			return carPlateNum;
		}

		public void setCarPlateNum(String carPlateNum) {
			this.carPlateNum = carPlateNum;
		}

		public int getCarPlateColour() {
			return carPlateColour;
		}

		public void setCarPlateColour(int carPlateColour) {
			this.carPlateColour = carPlateColour;
		}

		public int getCarColour() {
			return carColour;
		}

		public void setCarColour(int carColour) {
			this.carColour = carColour;
		}

		public Object getCarBrand() {
			return carBrand;
		}

		public void setCarBrand(Object carBrand) {
			this.carBrand = carBrand;
		}

		public String getCarBrandSeries() {
			return carBrandSeries;
		}

		public void setCarBrandSeries(String carBrandSeries) {
			this.carBrandSeries = carBrandSeries;
		}

		public String getNatureUse() {
			return natureUse;
		}

		public void setNatureUse(String natureUse) {
			this.natureUse = natureUse;
		}

		public String getAllUser() {
			return allUser;
		}

		public void setAllUser(String allUser) {
			this.allUser = allUser;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getCarEngineNum() {
			return carEngineNum;
		}

		public void setCarEngineNum(String carEngineNum) {
			this.carEngineNum = carEngineNum;
		}

		public Object getFileNumber() {
			return fileNumber;
		}

		public void setFileNumber(Object fileNumber) {
			this.fileNumber = fileNumber;
		}

		public String getCityCode() {
			return cityCode;
		}

		public void setCityCode(String cityCode) {
			this.cityCode = cityCode;
		}

		public String getRegisterDate() {
			return registerDate;
		}

		public void setRegisterDate(String registerDate) {
			this.registerDate = registerDate;
		}

		public String getIssueTime() {
			return issueTime;
		}

		public void setIssueTime(String issueTime) {
			this.issueTime = issueTime;
		}

		public Object getCarSeries() {
			return carSeries;
		}

		public void setCarSeries(Object carSeries) {
			this.carSeries = carSeries;
		}

		public Object getCarFuel() {
			return carFuel;
		}

		public void setCarFuel(Object carFuel) {
			this.carFuel = carFuel;
		}

		public Object getCarPower() {
			return carPower;
		}

		public void setCarPower(Object carPower) {
			this.carPower = carPower;
		}

		public Object getDisplacement() {
			return displacement;
		}

		public void setDisplacement(Object displacement) {
			this.displacement = displacement;
		}

		public Object getFactoryDate() {
			return factoryDate;
		}

		public void setFactoryDate(Object factoryDate) {
			this.factoryDate = factoryDate;
		}

		public Object getPurchaseDate() {
			return purchaseDate;
		}

		public void setPurchaseDate(Object purchaseDate) {
			this.purchaseDate = purchaseDate;
		}

		public Object getPeopleNum() {
			return peopleNum;
		}

		public void setPeopleNum(Object peopleNum) {
			this.peopleNum = peopleNum;
		}

		public Object getCertificate() {
			return certificate;
		}

		public void setCertificate(Object certificate) {
			this.certificate = certificate;
		}

		public Object getTransAddress() {
			return transAddress;
		}

		public void setTransAddress(Object transAddress) {
			this.transAddress = transAddress;
		}

		public Object getTransAgency() {
			return transAgency;
		}

		public void setTransAgency(Object transAgency) {
			this.transAgency = transAgency;
		}

		public Object getTransAllUser() {
			return transAllUser;
		}

		public void setTransAllUser(Object transAllUser) {
			this.transAllUser = transAllUser;
		}

		public Object getTransDate() {
			return transDate;
		}

		public void setTransDate(Object transDate) {
			this.transDate = transDate;
		}

		public Object getTransNatureBusiness() {
			return transNatureBusiness;
		}

		public void setTransNatureBusiness(Object transNatureBusiness) {
			this.transNatureBusiness = transNatureBusiness;
		}

		public Object getInspectionDate() {
			return inspectionDate;
		}

		public void setInspectionDate(Object inspectionDate) {
			this.inspectionDate = inspectionDate;
		}

		public Object getTransImg() {
			return transImg;
		}

		public void setTransImg(Object transImg) {
			this.transImg = transImg;
		}

		public int getCarState() {
			return carState;
		}

		public void setCarState(int carState) {
			this.carState = carState;
		}

		public String getRemarks() {
			return remarks;
		}

		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}

		public String getCarLicensePhoto() {
			return carLicensePhoto;
		}

		public void setCarLicensePhoto(String carLicensePhoto) {
			this.carLicensePhoto = carLicensePhoto;
		}

		public String getCarPhoto() {
			return carPhoto;
		}

		public void setCarPhoto(String carPhoto) {
			this.carPhoto = carPhoto;
		}

		public Object getCarLicensePhotoBack() {
			return carLicensePhotoBack;
		}

		public void setCarLicensePhotoBack(Object carLicensePhotoBack) {
			this.carLicensePhotoBack = carLicensePhotoBack;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public String getCompanyId() {
			return companyId;
		}

		public void setCompanyId(String companyId) {
			this.companyId = companyId;
		}

		public String getCompanyName() {
			return companyName;
		}

		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}

		public Object getCarFrameNum() {
			return carFrameNum;
		}

		public void setCarFrameNum(Object carFrameNum) {
			this.carFrameNum = carFrameNum;
		}

		public Object getTransDateStart() {
			return transDateStart;
		}

		public void setTransDateStart(Object transDateStart) {
			this.transDateStart = transDateStart;
		}

		public Object getTransDateStop() {
			return transDateStop;
		}

		public void setTransDateStop(Object transDateStop) {
			this.transDateStop = transDateStop;
		}

		public String getRegisterTime() {
			return registerTime;
		}

		public void setRegisterTime(String registerTime) {
			this.registerTime = registerTime;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCityId() {
			return cityId;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public int getIsDeleted() {
			return isDeleted;
		}

		/**
		 * Only records the number; setting it does not remove this record from any list that holds
		 * it.
		 */
		public void setIsDeleted(int isDeleted) {
			this.isDeleted = isDeleted;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public Object getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(Object updateTime) {
			this.updateTime = updateTime;
		}

		public Object getDeleteTime() {
			return deleteTime;
		}

		public void setDeleteTime(Object deleteTime) {
			this.deleteTime = deleteTime;
		}

		public int getCarStatus() {
			return carStatus;
		}

		public void setCarStatus(int carStatus) {
			this.carStatus = carStatus;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getUseStatus() {
			return useStatus;
		}

		public void setUseStatus(int useStatus) {
			this.useStatus = useStatus;
		}
	}
}
