/*
 * Wraps the Material3 filled and outlined text fields behind plain string label and placeholder
 * parameters. Both fields are controlled: they show value and report edits through onValueChange.
 * The default onValueChange drops every edit, so the field keeps showing value.
 */
package com.valralia.designsystem.text_field

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

@Composable
fun AppTextField(
    value: String,
    label: String,
    placeholder: String = "",
    singleLine: Boolean = true,
    isPassword: Boolean = false,
    trailing: (@Composable () -> Unit)? = null,
    onValueChange: (String) -> Unit = {},
) {
    // isPassword only changes how the text is drawn: PasswordVisualTransformation masks the
    // display, while value and onValueChange still carry the plain text.
    TextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        placeholder = { Text(placeholder) },
        singleLine = singleLine,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        trailingIcon = trailing,
    )
}

@Composable
fun AppOutlinedTextField(value: String, label: String, placeholder: String = "", onValueChange: (String) -> Unit = {}) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        placeholder = { Text(placeholder) },
    )
}
