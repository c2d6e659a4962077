/*
 * Holds app-wide state: a static instance set in onCreate, an in-memory city list and selected
 * city, and the user's data. The user's data is persisted by Java serialization to the private
 * file "_userData". It loads through initUserData or lazily through getUserData. Every save runs
 * on a new background thread and writes whatever userData refers to when that thread runs. The
 * saved city goes through CitySaveUtil instead.
 */
package com.talvetor.talriro.application;

import android.app.Application;
import android.content.Context;

import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.personal.profile.PersonalInfo;
import com.talvetor.talriro.search.CitySaveUtil;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 挂号应用级接口类
 *
 */
public class TalriroApplication extends Application {

	private static TalriroApplication instance;
	private List<CityEntity> cities = new ArrayList<CityEntity>();
	private CityEntity selectedCity = null;
	private CityEntity defaultCity = null;
	private String sessionKey = null;
	UserData userData;

	public static int schemaVersion = 2;

	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized TalriroApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
	
	protected void initUserData() {
		// load userData file from phone.
		try {
			loadUserData();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public List<CityEntity> getCities() {
		return cities;
	}

	/**
	 * Appends without removing duplicates, so adding the same list twice doubles its entries.
	 */
	public void addCities(List<CityEntity> cities) {
		this.cities.addAll(cities);
	}

	public CityEntity getSelectedCity() {
		return selectedCity;
	}

	public void setSelectedCity(CityEntity selectedCity) {
		this.selectedCity = selectedCity;
	}
	
	/**
	 * True only when the stored visit count is exactly 1. Missing user data or missing personal
	 * info gives false.
	 */
	public boolean isUserVerified() {
		return userData == null ? false
				: userData.getPersonalInfo() == null ? false : 
					((userData.getPersonalInfo().getVisitCount() == 1) ? true : false);
	}
	
	/**
	 * Any failure, including a missing file on first launch, replaces userData with an empty
	 * UserData and writes it out, so later reads find a file.
	 */
	public void loadUserData() {
		try {
			ObjectInputStream is = new ObjectInputStream(openFileInput("_userData"));
			userData = (UserData) is.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			userData = new UserData();
			saveUserData();
		}
	}

	/**
	 * userData must already be set through loadUserData or getUserData, or this throws a
	 * NullPointerException.
	 */
	public void updatePersonalInfo(PersonalInfo info) {
		userData.setPersonalInfo(info);
		saveUserData();
	}
	public void saveUserData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					ObjectOutputStream os = new ObjectOutputStream(
							openFileOutput("_userData", Context.MODE_PRIVATE));
					os.writeObject(userData);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Only the account, token and mobile are cleared; personal info, city and user id stay in the
	 * saved file.
	 */
	public void clearUserData() {
		userData.setAccount(null);
		userData.setToken((String)null);
		userData.setMobile(null);
		saveUserData();
	}

	public UserData getUserData() {
		// Unlike loadUserData, a failed read here gives an empty UserData without writing it to
		// the file.
		if (userData == null) {
			try {
				ObjectInputStream is = new ObjectInputStream(
						openFileInput("_userData"));
				userData = (UserData) is.readObject();
			} catch (Exception e) {
				e.printStackTrace();
				userData = new UserData();
			}
		}
		return userData;
	}
	
	/**
	 * Save the user's city in the phone.
	 * @param selectedCity
	 */
	public void saveCity(CityEntity selectedCity) {
		new CitySaveUtil(this).saveToPreferences(selectedCity);
	}
	
	/**
	 * Load the user's city from the phone.
	 */
	public CityEntity getSavedCity() {
		return new CitySaveUtil(this).loadSavedCity();
	}
}
