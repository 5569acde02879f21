/*
 * Declares an empty class with no fields or methods.
 */
package ir.renvidex.mahdekodak.Classes;

public class PersianDateFormat {
}
