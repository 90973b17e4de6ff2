/*
 * Subclass that adds no members to BaseData and gives it no type argument.
 */
package com.ellano.wallpaperfemale.bean;

public class CodeData extends BaseData {
    private static final long serialVersionUID = -4642792357915813008L;
}
