/*
 * Pairs an int id and text content with a list of ExaminationItemInfoVo entries, each of which
 * wraps a list of ReportDateVo.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

public class ExaminationInfoVo implements Serializable {

    private int id;
    private String content;

    public List<ExaminationItemInfoVo> getItemInfoVos() {
        return itemInfoVos;
    }

    public void setItemInfoVos(List<ExaminationItemInfoVo> itemInfoVos) {
        this.itemInfoVos = itemInfoVos;
    }

    /**
     * Null until setItemInfoVos stores the given list; the getter returns that same reference.
     */
    private List<ExaminationItemInfoVo> itemInfoVos;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
