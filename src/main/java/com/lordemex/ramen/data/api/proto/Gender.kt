package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

/**
 * gender define
 *
 * gender is user gender info.
 */
public enum class Gender(
  override val `value`: Int,
) : Message.Enum {
  /**
   * OTHER means the gender is Other or unknown
   */
  OTHER(0),
  /**
   * MALE means the gender is Male
   */
  MALE(1),
  /**
   * FEMALE means the gender is Female
   */
  FEMALE(2),
  ;

  public override fun toString(): String = name

  public companion object : Message.Enum.Companion<Gender> {
    @JvmStatic
    public override fun fromValue(`value`: Int): Gender = when (value) {
      0 -> OTHER
      1 -> MALE
      2 -> FEMALE
      else -> OTHER
    }

    /**
     * Case-sensitive inverse of toString; any other name, such as lowercase, yields OTHER.
     */
    @JvmStatic
    public fun fromName(name: String): Gender = when (name) {
      "OTHER" -> OTHER
      "MALE" -> MALE
      "FEMALE" -> FEMALE
      else -> OTHER
    }
  }
}
