/*
 * Wraps a single list of ReportDateVo objects; the setter stores the given list as is, and the
 * getter returns it unchanged.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

public class ExaminationItemInfoVo implements Serializable {


    private List<ReportDateVo> report_data;

    public List<ReportDateVo> getReport_data() {
        return report_data;
    }

    public void setReport_data(List<ReportDateVo> report_data) {
        this.report_data = report_data;
    }


}
