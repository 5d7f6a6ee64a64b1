/*
 * A serializable record for one symptom: a name, an explanation, and a list of drawable resource
 * ids to which the four-argument constructor adds img1 and then img2. bodyImgName and
 * skeletonImgName are set only by writing the public fields. getImgs returns the live list, so
 * changes made through it affect the object.
 */
package com.developer.cd432rs.eMassage;

import android.support.annotation.DrawableRes;

import java.io.Serializable;
import java.util.ArrayList;

public class SymptomData implements Serializable {

    public String symptomName;
    public ArrayList<Integer> imgs = new ArrayList();
    public String explanation;
    public String bodyImgName;
    public String skeletonImgName;

    public SymptomData() {
    }

    public SymptomData(String symptomName, @DrawableRes int img1, @DrawableRes int img2, String explanation){
        this.symptomName = symptomName;
        this.imgs.add(img1);
        this.imgs.add(img2);
        this.explanation = explanation;
    }

    public String getSymptomName() {
        return symptomName;
    }

    public ArrayList<Integer> getImgs() {
        return imgs;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getBodyImgName() {
        return bodyImgName;
    }

    public String getSkeletonImgName() {
        return skeletonImgName;
    }
}
