/*
 * Holds one row of deposit history in private fields reached only through getters and setters, so
 * a row is filled field by field after it is built. The start and stop locations have setters but
 * no getters, so they cannot be read back from a row. amount is an int, so a row where it was
 * never set reports 0.
 */
package kr.e777.daeriya.jang1260.vo;

/**
 * 적립내역 한 줄 (MileageActivity 가 DepositListVO.ListVO 에서 채움).
 */
public class DepositInfoVO {
    private int amount;
    private String requestType;
    private String startLocation;
    private String stopLocation;
    private String regTime;
    private String status;
    private String recomm_phone;
    private String user_phone;

    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    public String getRequestType() { return requestType; }
    public void setRequestType(String requestType) { this.requestType = requestType; }

    public void setStartLocation(String startLocation) { this.startLocation = startLocation; }

    public void setStopLocation(String stopLocation) { this.stopLocation = stopLocation; }

    public String getRegTime() { return regTime; }
    public void setRegTime(String regTime) { this.regTime = regTime; }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    public String getRecomm_phone() { return recomm_phone; }
    public void setRecomm_phone(String recomm_phone) { this.recomm_phone = recomm_phone; }

    public String getUser_phone() { return user_phone; }
    public void setUser_phone(String user_phone) { this.user_phone = user_phone; }
}
