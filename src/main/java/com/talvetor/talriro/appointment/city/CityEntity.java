/*
 * A plain serializable bean for a province or city, with getters and setters and no checks. The
 * fixed serialVersionUID keeps instances stored in user data and preferences readable after
 * changes that leave the fields compatible.
 */
package com.talvetor.talriro.appointment.city;

import java.io.Serializable;

/**
 * An area (province or city) as the server lists it: its id, name and parent id. Stored inside
 * the serialized user data and the saved-city preferences.
 */
public class CityEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String areaId;
	private String areaName;
	private String parentId;
	/**
	 * Set only through its setter; nothing in this class derives it from parentId.
	 */
	private String provinceName;
	/**
	 * Defaults to false after construction.
	 */
	private boolean local;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}
}
