/*
 * Empty base class with no fields or methods to inherit.
 */
package com.obbenia.xlzs_jkmj.model.base;

public class BaseModel {
}
