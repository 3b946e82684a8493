/*
 * Holds a vehicle verification result: an approval status string, remarks text and a list of
 * licence picture addresses, read through getters only.
 */
package com.soldevel.cdotapp.entities;

import java.util.List;

/**
 * 车辆认证信息；licence_pic第一个是驾驶证照片，第二个是行驶证照片
 */
public class ApproveInfo {
    private String approve_status;
    private String remarks;
    private List<String> licence_pic;

    public String getApprove_status() {
        return approve_status;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<String> getLicence_pic() {
        return licence_pic;
    }
}
