/*
 * Holds one row of withdrawal history in private fields with matching getters and setters, filled
 * one by one after construction; amount defaults to 0 and the text fields to null.
 */
package kr.e777.daeriya.jang1260.vo;

/**
 * 출금내역 한 줄 (WithdrawalActivity 가 WithdrawListVO.ListVO 에서 채움).
 */
public class WithdrawsVO {
    private int amount;
    private String date;
    private String bankName;
    private String state;

    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }

    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
}
