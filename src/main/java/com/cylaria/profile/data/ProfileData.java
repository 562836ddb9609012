/*
 * Holds one record of application details as plain strings named valueA to valueZ and extraB to
 * extraF, plus a list of items. The named setters write fixed letters: setApkId writes valueA,
 * setApkName B, setDownloadPath C, setVersionName D, setVersionCode E, setPackageName F,
 * setLogoUrl I, setSoftInfo P and setDescription S. The remaining letters are set through setters
 * that carry their own names. Every field starts as null except items.
 */
package com.cylaria.profile.data;

import java.util.ArrayList;
import java.util.List;

public class ProfileData {
	
	/*data--------------------------------------------------------------------------------------*/
	private String valueA = null;
	private String valueB = null;
	private String valueC = null;
	private String valueD = null;
	private String valueE = null;
	private String valueF = null;
	private String valueG = null;
	private String valueH = null;
	private String valueI = null;
	private String valueJ = null;
	private String valueK = null;
	private String valueL = null;
	private String valueM = null;
	private String valueN = null;
	private String valueO = null;
	private String valueP = null;
	private String valueQ = null;
	private String valueR = null;
	private String valueS = null;
	private String valueT = null;
	private String valueU = null;
	private String valueV = null;
	private String valueW = null;
	private String valueX = null;
	private String valueY = null;
	private String valueZ = null;
	
	/**
	 * Starts as an empty list, so getItems returns null only after setItems(null).
	 */
	private List items = new ArrayList();
	
	/**
	 * The extras start at B; there is no extraA field.
	 */
	private String extraB = null;
	private String extraC = null;
	private String extraD = null;
	private String extraE = null;
	private String extraF = null;


	/**
	 * Each setter overwrites its field with no checks, so null and empty strings are stored as
	 * given.
	 */
	public void setApkId(String valueA) {
		this.valueA = valueA;
	}

	public void setApkName(String valueB) {
		this.valueB = valueB;
	}

	public void setDownloadPath(String valueC) {
		this.valueC = valueC;
	}

	public void setVersionName(String valueD) {
		this.valueD = valueD;
	}

	public void setVersionCode(String valueE) {
		this.valueE = valueE;
	}

	public void setPackageName(String valueF) {
		this.valueF = valueF;
	}

	public void setValueG(String valueG) {
		this.valueG = valueG;
	}
	
	public void setValueH(String valueH) {
		this.valueH = valueH;
	}
	public void setLogoUrl(String valueI) {
		this.valueI = valueI;
	}
	public void setValueJ(String valueJ) {
		this.valueJ = valueJ;
	}
	public void setValueK(String valueK) {
		this.valueK = valueK;
	}
	public void setValueL(String valueL) {
		this.valueL = valueL;
	}
	public void setValueM(String valueM) {
		this.valueM = valueM;
	}
	public void setValueN(String valueN) {
		this.valueN = valueN;
	}
	public void setValueO(String valueO) {
		this.valueO = valueO;
	}
	public void setSoftInfo(String valueP) {
		this.valueP = valueP;
	}
	public void setValueQ(String valueQ) {
		this.valueQ = valueQ;
	}
	public void setValueR(String valueR) {
		this.valueR = valueR;
	}
	public void setDescription(String valueS) {
		this.valueS = valueS;
	}
	public void setValueT(String valueT) {
		this.valueT = valueT;
	}
	public void setValueU(String valueU) {
		this.valueU = valueU;
	}
	public void setValueV(String valueV) {
		this.valueV = valueV;
	}
	public void setValueW(String valueW) {
		this.valueW = valueW;
	}
	public void setValueX(String valueX) {
		this.valueX = valueX;
	}
	public void setValueY(String valueY) {
		this.valueY = valueY;
	}
	public void setValueZ(String valueZ) {
		this.valueZ = valueZ;
	}
	
	public void setExtraB(String extraB) {
		this.extraB = extraB;
	}
	public void setExtraC(String extraC) {
		this.extraC = extraC;
	}

	public void setExtraD(String extraD) {
		this.extraD = extraD;
	}
	public void setExtraE(String extraE) {
		this.extraE = extraE;
	}
	public void setExtraF(String extraF) {
		this.extraF = extraF;
	}
	
	/**
	 * Stores the caller's list itself, not a copy, so later changes the caller makes show through
	 * getItems.
	 */
	public void setItems(List items){
		this.items = items;
	}

	/**
	 * Getters exist only for A to F, I, P and S (the fields an update answer fills). The other
	 * values and all the extras can be set but not read back through this class.
	 */
	public String getApkId() {
		return valueA;
	}

	public String getApkName() {
		return valueB;
	}

	public String getDownloadPath() {
		return valueC;
	}

	public String getVersionName() {
		return valueD;
	}

	public String getVersionCode() {
		return valueE;
	}

	public String getPackageName() {
		return valueF;
	}
	
	public String getLogoUrl() {
		return valueI;
	}
	
	public String getSoftInfo() {
		return valueP;
	}
	public String getDescription() {
		return valueS;
	}
	
	/**
	 * Returns the stored list itself, so adding to it changes this object's contents.
	 */
	public List getItems(){
		return items;
	}

}
