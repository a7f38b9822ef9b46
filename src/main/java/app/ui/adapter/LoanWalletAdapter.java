package app.ui.adapter;

public class LoanWalletAdapter {
}
