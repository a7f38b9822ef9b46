package lib.common.core.popup;

public class ApplySuccessDialog {
}
