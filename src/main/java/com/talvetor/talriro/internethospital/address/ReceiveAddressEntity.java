/*
 * Serializable receiving address with public fields. The name, mobile and address fields sit
 * beside receiverName, phone and detailAddress, plus province, city and region codes and names,
 * and an int isDefault.
 */
package com.talvetor.talriro.internethospital.address;

import java.io.Serializable;

public class ReceiveAddressEntity implements Serializable {

    public long id;
    public String name;
    public String mobile;
    public String address;
    public int isDefault;
    public String receiverName;
    public String phone;
    public String detailAddress;
    public String provinceCode;
    public String cityCode;
    public String regionCode;
    public String cityName;
    public String provinceName;
    public String regionName;

}
