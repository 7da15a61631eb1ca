/*
 * Holds settings shown in the app as public fields: about-us text, common-problems text, and bank
 * and house picture URLs, printed quoted by toString.
 */
package com.selnobex.yujia.model;

public class Sysconfig {
    /**
     * 关于我们
     */
    public String aboutUs;
    /**
     * 常见问题
     */
    public String commonProblem;
    /**
     * 银行图片
     */
    public String bankPicUrl;
    /**
     * 房源图片
     */
    public String housePicUrl;

    @Override
    public String toString() {
        return "Sysconfig{" +
                "aboutUs='" + aboutUs + '\'' +
                ", commonProblem='" + commonProblem + '\'' +
                ", bankPicUrl='" + bankPicUrl + '\'' +
                ", housePicUrl='" + housePicUrl + '\'' +
                '}';
    }
}
