/*
 * Empty placeholder class with no members.
 */
package kr.e777.daeriya.jang1260;

public class DataBindingInfo {

}
