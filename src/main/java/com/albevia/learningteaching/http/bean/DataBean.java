/*
 * Builds fixed option lists for dropdown menus from hard-coded DropdownItemObject values; each
 * call returns a new ArrayList, so callers may change it freely.
 */
package com.albevia.learningteaching.http.bean;

import fj.dropdownmenu.lib.pojo.DropdownItemObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataBean implements Serializable {
    public static List<DropdownItemObject> getType(){
        List<DropdownItemObject> list = new ArrayList<>();
        // The -1 entry goes first, ahead of the numbered ones.
        DropdownItemObject constant = new DropdownItemObject(-1,"福建省福建省","福建省福建省");
        list.add(constant);
        // Adds five entries with ids 0 to 4, each label ending in its id, so the list holds six
        // items.
        for (int i = 0; i <5 ; i++) {
            DropdownItemObject itemObject = new DropdownItemObject(i,"福建省福建省"+i,"福建省福建省"+i);
            list.add(itemObject);
        }
        return list;
    }

    public static List<DropdownItemObject> getAnimalSingle(){
        List<DropdownItemObject> list = new ArrayList<>();
        // Brand ids 1 to 3 here match the first argument of the entries in getAnimalDouble.
        list.add(new DropdownItemObject(-1,"全部品牌","全部品牌"));
        list.add(new DropdownItemObject(1,"伊嘉儿数学","伊嘉儿数学"));
        list.add(new DropdownItemObject(2,"爱达阅读","爱达阅读"));
        list.add(new DropdownItemObject(3,"快乐魔方","快乐魔方"));
        return list;
    }

    public static List<DropdownItemObject> getAnimalDouble(){
        List<DropdownItemObject> list = new ArrayList<>();
        // Here the first argument is the parent brand id and the second the child id. Each brand's
        // -1 child comes before its three numbered children, and the -1,-1 entry heads the list,
        // giving thirteen items.
        list.add(new DropdownItemObject(-1,-1,"品牌分类","品牌分类"));
        list.add(new DropdownItemObject(1,-1,"全部分类","全部分类"));
        list.add(new DropdownItemObject(1,1,"春季教材","春季教材"));
        list.add(new DropdownItemObject(1,2,"暑期教材","暑期教材"));
        list.add(new DropdownItemObject(1,3,"秋季教材","秋季教材"));
        list.add(new DropdownItemObject(2,-1,"全部分类","全部分类"));
        list.add(new DropdownItemObject(2,1,"春季教材","春季教材"));
        list.add(new DropdownItemObject(2,2,"暑期教材","暑期教材"));
        list.add(new DropdownItemObject(2,3,"秋季教材","秋季教材"));
        list.add(new DropdownItemObject(3,-1,"全部分类","全部分类"));
        list.add(new DropdownItemObject(3,1,"春季教材","春季教材"));
        list.add(new DropdownItemObject(3,2,"暑期教材","暑期教材"));
        list.add(new DropdownItemObject(3,3,"秋季教材","秋季教材"));
        return list;
    }

}
