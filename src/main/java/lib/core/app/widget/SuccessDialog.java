package lib.core.app.widget;

public class SuccessDialog {
}
