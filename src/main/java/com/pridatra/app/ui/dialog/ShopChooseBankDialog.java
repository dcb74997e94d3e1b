/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.pridatra.app.ui.dialog;

public class ShopChooseBankDialog {
}
