/*
 * Builds a request URI from a form of radio buttons, checkboxes and text fields, and hands it to
 * another app through an implicit VIEW intent. onCreate binds every view and wires click listeners
 * that show or hide field groups to suit the chosen request type and method. The launch button
 * maps the checked options to a four-digit gubun code, plus tranType and earnType for the
 * mobile/point branch, and then calls callApppos. makeParam reads those fields, isMultiVan and the
 * current text of the views to assemble the query string, so the handler has to set them before
 * the call. When the activity is started with extras, parseIntent copies a returned approval
 * number, date, order id and price into the form so that a later cancel or search can reuse them.
 */
package kr.co.elviren.apppos_connect;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * All fields are package-private and are assigned in onCreate. The view references stay null until
 * setContentView and the findViewById calls have run, so no listener or helper may run before
 * then.
 */
public class MainActivity extends AppCompatActivity {
    InputMethodManager imm;

    TextView TVprice, TVreturnURI, TVappNo, TVappDt, TVcardNo;
    TextView TVsearchDt;
    TextView TVsearchOid;
    TextView TVbizno, TVcatid, TVappCatid;
    TextView TVorgPrice, TVdiscountPrice, TVtax, TVtaxfree, TVserviceFee, TVcupDeposit;
    TextView TVwarnTaxFree, TVwarnCustomNo;
    TextView TVintMon;
    // 포인트 정보
    TextView TVusePoint;
    TextView TVgoodsCode;
    TextView TVusePass;
    TextView TVcustomerNo;
    /**
     * Filled only by parseIntent from the launching intent's string extras; each is null when its
     * extra is absent.
     */
    String returnAppNo = null;
    String returnAppDt = null;
    String returnOid = null;
    String returnPrice = null;
    TextView TVnotiNo, TVconnectNo;

    RadioGroup radioGroupBusinessType;
    RadioButton radioButtonMultiBusiness;
    RadioButton radioButtonSingleBusiness;

    RadioGroup radioGroupPayType;
    RadioButton radioButtonPay;
    RadioButton radioButtonCancel;
    RadioButton radioButtonSearch;
    RadioButton radioButtonBin;
    RadioButton radioButtonBinNew;
    RadioButton radioButtonBinOcr;
    RadioButton radioButtonBgfBinOcr;
    RadioButton radioButtonInitial;

    RadioGroup radioGroupPayMethod1;
    RadioButton radioButtonCreditCard;
    RadioButton radioButtonBarcode;
    RadioButton radioButtonCash;
    RadioButton radioButtonCashIC;
    RadioButton radioButtonMobileOCB;

    RadioGroup radioGroupPayMethod2;
    RadioButton radioButtonOcr;
    RadioButton radioButtonBgfOcr;
    RadioButton radioButtonKnox;

    RadioGroup radioGroupMobileOCB;
    RadioButton radioButtonMobileSKT;
    RadioButton radioButtonMobileKT;
    RadioButton radioButtonMobileLGU;
    RadioButton radioButtonOCB;

    RadioGroup radioGroupMobilePayType;
    RadioButton radioGroupMobilePayTypeUse;
    RadioButton radioGroupMobilePayTypeUseCancel;
    RadioButton radioGroupMobilePayTypeSave;
    RadioButton radioGroupMobilePayTypeSaveCancel;
    RadioButton radioGroupMobilePayTypeSearch;

    RadioGroup radioGroupMobileOCBSaveType;
    RadioButton radioButtonMobileOCBSaveTypeCASH;
    RadioButton radioButtonMobileOCBSaveTypeCARD;
    RadioButton radioButtonMobileOCBSaveTypeDEBIT;
    RadioButton radioButtonMobileOCBSaveTypeCOMCARD;

    LinearLayout LL_PayType;
    LinearLayout LL_MobileOCB;
    LinearLayout LL_MobilePayType;
    LinearLayout LL_MobileOCBSaveType;

    LinearLayout LL_OrgApprNo;
    LinearLayout LL_OrgApprDT;

    LinearLayout LL_ApprDT, LL_Oid;

    LinearLayout LL_IntMon, LL_NotiNo, LL_CardNo;
    // 포인트 정보
    LinearLayout LL_Point;
    LinearLayout LL_ProductCode;
    LinearLayout LL_Password;
    LinearLayout LL_IdentifiNo;
    LinearLayout LL_cupDeposit;
    LinearLayout LL_APP_CATID;
    LinearLayout LL_Price, LL_OrgPrice, LL_discountPrice, LL_TAX, LL_TAX_FREE, LL_SERVICE_FEE;
    LinearLayout LL_ConnectNo;

    Button btnGoApppos;
    String callParam = null;
    // param
    String gubun = null;
    /**
     * Set only in the mobile/point branch of the launch handler: the Use, UseCancel, Save,
     * SaveCancel and Search buttons give 02, 12, 01, 11 and 03.
     */
    String tranType = null;
    /**
     * Set only when tranType is 01 or 11, from the save-type group: CASH 01, CARD 02, DEBIT 03,
     * COMCARD 04. makeParam sends it only for gubun 1500.
     */
    String earnType = null;
    String price = null;
    /**
     * These defaults are copied into editable fields in onCreate. makeParam reads the fields and
     * not these strings, so whatever is typed in the form is what gets sent.
     */
    String bizno = "2208115770";
    String catid = "2720084001";
    String appCatid = "2717031001";

    /**
     * Each box adds a flag or a value to the URI in makeParam. noCheckCancel, notiNoCheck,
     * connectNoCheck and cupDepositCheck also toggle rows of the form.
     */
    CheckBox finishCheck, printCheck, noCheckCancel, niceSerialNo, cardNoView, noSign, noReceipt, apprType, cashicSimply, overseaCup, selfIssue, notiNoCheck;
    CheckBox connectNoCheck;
    CheckBox cupDepositCheck;

    boolean hashCheck = false;
    /**
     * Starts true and is changed only by the two business-type buttons. When it is true, makeParam
     * adds appCatid in the mobile branch and in the general branch.
     */
    boolean isMultiVan = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("APPPOS 호출 PAGE");

        // Binding comes before any listener is set, because the helpers below use these fields
        // without null checks.
        radioGroupBusinessType = (RadioGroup) findViewById(R.id.radioGroupBusinessType);
        radioButtonMultiBusiness = (RadioButton) findViewById(R.id.radioButtonMultiBusiness);
        radioButtonSingleBusiness = (RadioButton) findViewById(R.id.radioButtonSingleBusiness);

        radioGroupPayType = (RadioGroup) findViewById(R.id.radioGroupPayType);
        radioButtonPay = (RadioButton) findViewById(R.id.radioButtonPay);
        radioButtonCancel = (RadioButton) findViewById(R.id.radioButtonCancel);
        radioButtonSearch = (RadioButton) findViewById(R.id.radioButtonSearch);
        radioButtonBin = (RadioButton) findViewById(R.id.radioButtonBin);
        radioButtonBinNew = (RadioButton) findViewById(R.id.radioButtonBinNew);
        radioButtonInitial = (RadioButton) findViewById(R.id.radioButtonInitial);

        radioGroupPayMethod1 = (RadioGroup) findViewById(R.id.radioGroupPayMethod1);
        radioGroupPayMethod2 = (RadioGroup) findViewById(R.id.radioGroupPayMethod2);

        radioButtonCreditCard = (RadioButton) findViewById(R.id.radioButtonCreditCard);
        radioButtonBarcode = (RadioButton) findViewById(R.id.radioButtonBarcode);
        radioButtonCash = (RadioButton) findViewById(R.id.radioButtonCash);
        radioButtonCashIC = (RadioButton) findViewById(R.id.radioButtonCashIC);
        radioButtonMobileOCB = (RadioButton) findViewById(R.id.radioButtonMobileOCB);
        radioButtonOcr = (RadioButton) findViewById(R.id.radioButtonOcr);
        radioButtonBinOcr = (RadioButton) findViewById(R.id.radioButtonBinOcr);
        radioButtonBgfBinOcr = (RadioButton) findViewById(R.id.radioButtonBgfBinOcr);
        radioButtonBgfOcr = (RadioButton) findViewById(R.id.radioButtonBgfOcr);
        radioButtonKnox = (RadioButton) findViewById(R.id.radioButtonKnox);

        radioGroupMobileOCB = (RadioGroup) findViewById(R.id.radioGroupMobileOCB);

        radioButtonMobileSKT = (RadioButton) findViewById(R.id.radioButtonMobileSKT);
        radioButtonMobileKT = (RadioButton) findViewById(R.id.radioButtonMobileKT);
        radioButtonMobileLGU = (RadioButton) findViewById(R.id.radioButtonMobileLGU);
        radioButtonOCB = (RadioButton) findViewById(R.id.radioButtonOCB);

        radioGroupMobilePayType = (RadioGroup) findViewById(R.id.radioGroupMobilePayType);
        radioGroupMobilePayTypeUse = (RadioButton) findViewById(R.id.radioGroupMobilePayTypeUse);
        radioGroupMobilePayTypeUseCancel = (RadioButton) findViewById(R.id.radioGroupMobilePayTypeUseCancel);
        radioGroupMobilePayTypeSave = (RadioButton) findViewById(R.id.radioGroupMobilePayTypeSave);
        radioGroupMobilePayTypeSaveCancel = (RadioButton) findViewById(R.id.radioGroupMobilePayTypeSaveCancel);
        radioGroupMobilePayTypeSearch = (RadioButton) findViewById(R.id.radioGroupMobilePayTypeSearch);

        radioGroupMobileOCBSaveType = (RadioGroup) findViewById(R.id.radioGroupMobileOCBSaveType);

        radioButtonMobileOCBSaveTypeCASH = (RadioButton) findViewById(R.id.radioButtonMobileOCBSaveTypeCASH);
        radioButtonMobileOCBSaveTypeCARD = (RadioButton) findViewById(R.id.radioButtonMobileOCBSaveTypeCARD);
        radioButtonMobileOCBSaveTypeDEBIT = (RadioButton) findViewById(R.id.radioButtonMobileOCBSaveTypeDEBIT);
        radioButtonMobileOCBSaveTypeCOMCARD = (RadioButton) findViewById(R.id.radioButtonMobileOCBSaveTypeCOMCARD);

        LL_PayType = (LinearLayout) findViewById(R.id.LL_PayType);

        LL_MobileOCB = (LinearLayout) findViewById(R.id.LL_MobileOCB);
        LL_MobilePayType = (LinearLayout) findViewById(R.id.LL_MobilePayType);
        LL_MobileOCBSaveType = (LinearLayout) findViewById(R.id.LL_MobileOCBSaveType);

        LL_OrgApprNo = (LinearLayout) findViewById(R.id.LL_OrgApprNo);
        LL_OrgApprDT = (LinearLayout) findViewById(R.id.LL_OrgApprDT);
        LL_ApprDT = (LinearLayout) findViewById(R.id.LL_ApprDT);
        LL_Oid = (LinearLayout) findViewById(R.id.LL_Oid);
        LL_IntMon = (LinearLayout) findViewById(R.id.LL_IntMon);
        LL_NotiNo = (LinearLayout) findViewById(R.id.LL_NotiNo);

        LL_CardNo = (LinearLayout) findViewById(R.id.LL_CardNo);
        // 포인트 정보
        LL_Point = (LinearLayout) findViewById(R.id.LL_Point);
        LL_ProductCode = (LinearLayout) findViewById(R.id.LL_ProductCode);
        LL_Password = (LinearLayout) findViewById(R.id.LL_Password);
        LL_IdentifiNo = (LinearLayout) findViewById(R.id.LL_IdentifiNo);
        LL_cupDeposit = (LinearLayout) findViewById(R.id.LL_cupDeposit);
        LL_APP_CATID = (LinearLayout) findViewById(R.id.LL_APP_CATID);

        LL_Price = (LinearLayout) findViewById(R.id.LL_Price);
        LL_OrgPrice = (LinearLayout) findViewById(R.id.LL_OrgPrice);
        LL_discountPrice = (LinearLayout) findViewById(R.id.LL_discountPrice);
        LL_TAX = (LinearLayout) findViewById(R.id.LL_TAX);
        LL_TAX_FREE = (LinearLayout) findViewById(R.id.LL_TAX_FREE);
        LL_SERVICE_FEE = (LinearLayout) findViewById(R.id.LL_SERVICE_FEE);
        LL_ConnectNo = (LinearLayout) findViewById(R.id.LL_ConnectNo);

        TVprice = (TextView) findViewById(R.id.price);
        TVreturnURI = (TextView) findViewById(R.id.returnURI);
        TVorgPrice = (TextView) findViewById(R.id.orgPrice);
        TVdiscountPrice = (TextView) findViewById(R.id.discountPrice);
        TVappNo = (TextView) findViewById(R.id.appNo);
        TVappDt = (TextView) findViewById(R.id.appDt);
        TVsearchDt = (TextView) findViewById(R.id.searchDt);
        TVsearchOid = (TextView) findViewById(R.id.searchOid);
        TVintMon = (TextView) findViewById(R.id.intMon);
        TVnotiNo = (TextView) findViewById(R.id.notiNo);
        TVcardNo = (TextView) findViewById(R.id.cardNo);
        // 포인트 정보
        TVusePoint = (TextView) findViewById(R.id.usePoint);
        TVgoodsCode = (TextView) findViewById(R.id.goodsCode);
        TVusePass = (TextView) findViewById(R.id.usePass);
        TVcustomerNo = (TextView) findViewById(R.id.customerNo);
        TVcupDeposit = (TextView) findViewById(R.id.cupDeposit);
        TVcatid = (TextView) findViewById(R.id.catid);
        TVappCatid = (TextView) findViewById(R.id.appCatid);
        TVbizno = (TextView) findViewById(R.id.bizNo);
        // From here on, makeParam sends the text of these views, not the default strings.
        TVbizno.setText(bizno);
        TVcatid.setText(catid);
        TVappCatid.setText(appCatid);

        TVtax = (TextView) findViewById(R.id.tax);
        TVtaxfree = (TextView) findViewById(R.id.taxfree);
        TVserviceFee = (TextView) findViewById(R.id.serviceFee);
        TVwarnTaxFree = (TextView) findViewById(R.id.warnTaxFree);
        TVwarnCustomNo = (TextView) findViewById(R.id.warnCustomNo);
        TVconnectNo = (TextView) findViewById(R.id.connectNo);

        finishCheck = (CheckBox) findViewById(R.id.finishCheck);
        printCheck = (CheckBox) findViewById(R.id.printCheck);
        noCheckCancel = (CheckBox) findViewById(R.id.noCheckCancel);
        niceSerialNo = (CheckBox) findViewById(R.id.niceSerialNo);
        cardNoView = (CheckBox) findViewById(R.id.cardNoView);
        noSign = (CheckBox) findViewById(R.id.noSign);
        noReceipt = (CheckBox) findViewById(R.id.noReceipt);
        apprType = (CheckBox) findViewById(R.id.apprType);
        cashicSimply = (CheckBox) findViewById(R.id.cashicSimply);
        overseaCup = (CheckBox) findViewById(R.id.overseaCup);
        selfIssue = (CheckBox) findViewById(R.id.selfIssue);
        notiNoCheck = (CheckBox) findViewById(R.id.notiNoCheck);
        cupDepositCheck = (CheckBox) findViewById(R.id.cupDepositCheck);
        connectNoCheck = (CheckBox) findViewById(R.id.connectNoCheck);
        btnGoApppos = (Button) findViewById(R.id.goapppos);

        // Plain approval hides the original approval rows, shows the amount and tax rows, and
        // shows the installment row.
        radioButtonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOrgArea(true);
                hideBinCheck(false, false);
                LL_ApprDT.setVisibility(View.GONE);
                LL_Oid.setVisibility(View.GONE);
                LL_IntMon.setVisibility(View.VISIBLE);
            }
        });

        // Cancel shows the original approval number and date, which makeParam sends for the cancel
        // codes. Installment stays hidden unless noCheckCancel is ticked afterwards.
        radioButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOrgArea(false);
                hideBinCheck(false, false);
                LL_ApprDT.setVisibility(View.GONE);
                LL_Oid.setVisibility(View.GONE);
                LL_IntMon.setVisibility(View.GONE);
            }
        });

        // Search shows the date and order-id rows, which makeParam sends as appDt and oid for
        // gubun 0700.
        radioButtonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOrgArea(true);
                hideBinCheck(false, false);
                LL_ApprDT.setVisibility(View.VISIBLE);
                LL_Oid.setVisibility(View.VISIBLE);
                LL_IntMon.setVisibility(View.GONE);
            }
        });

        // hideBinCheck(true, false) hides every amount row, since gubun 0800 sends no amount.
        radioButtonBin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOrgArea(true);
                hideBinCheck(true, false);
                LL_ApprDT.setVisibility(View.GONE);
                LL_Oid.setVisibility(View.VISIBLE);
                LL_IntMon.setVisibility(View.GONE);
            }
        });

        // discountCheck true leaves the original-price row visible. makeParam sends that row as
        // orgPrice for 2200, 2400 and 2600.
        radioButtonBinNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOrgArea(true);
                hideBinCheck(true, true);
                LL_ApprDT.setVisibility(View.GONE);
                LL_Oid.setVisibility(View.VISIBLE);
                LL_IntMon.setVisibility(View.GONE);
            }
        });

        // Same layout as the new BIN option, because gubun 2400 goes through the same makeParam
        // branch as 2200.
        radioButtonBinOcr.setOnClickListener((View v) -> {
            hideOrgArea(true);
            hideBinCheck(true, true);
            LL_ApprDT.setVisibility(View.GONE);
            LL_Oid.setVisibility(View.VISIBLE);
            LL_IntMon.setVisibility(View.GONE);
        });

        // Same layout again, for gubun 2600, which also shares the orgPrice branch.
        radioButtonBgfBinOcr.setOnClickListener((View v) -> {
            hideOrgArea(true);
            hideBinCheck(true, true);
            LL_ApprDT.setVisibility(View.GONE);
            LL_Oid.setVisibility(View.VISIBLE);
            LL_IntMon.setVisibility(View.GONE);
        });

        // The initial request (0900) sends only gubun and returnURI, so the amount, order and date
        // rows are all hidden.
        radioButtonInitial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOrgArea(true);
                hideBinCheck(true, false);
                LL_ApprDT.setVisibility(View.GONE);
                LL_Oid.setVisibility(View.GONE);
                LL_IntMon.setVisibility(View.GONE);
            }
        });

        // Reacts only while cancel is the checked type; in other modes the installment row keeps
        // whatever the mode button set.
        noCheckCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (radioGroupPayType.getCheckedRadioButtonId() == R.id.radioButtonCancel) {
                    if (noCheckCancel.isChecked()) {
                        LL_IntMon.setVisibility(View.VISIBLE);
                    } else {
                        LL_IntMon.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The row follows the box, and makeParam sends notiNo only when the box is ticked.
        notiNoCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (notiNoCheck.isChecked()) {
                    LL_NotiNo.setVisibility(View.VISIBLE);
                } else {
                    LL_NotiNo.setVisibility(View.GONE);
                }
            }
        });

        // Connect number and discount price are shown together and sent together. The same box
        // turns approval code 0100 into 2300 and 1600 into 2500.
        connectNoCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (connectNoCheck .isChecked()) {
                    LL_ConnectNo.setVisibility(View.VISIBLE);
                    LL_discountPrice.setVisibility(View.VISIBLE);
                } else {
                    LL_ConnectNo.setVisibility(View.GONE);
                    LL_discountPrice.setVisibility(View.GONE);
                }
            }
        });
        // The row appears only when the box is ticked in approval mode. This matches makeParam,
        // which sends cupDeposit only for the approval codes 0100, 0200, 0300, 1000, 1600 and
        // 2000.
        cupDepositCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (cupDepositCheck.isChecked()) {
                    if (radioGroupPayType.getCheckedRadioButtonId() == R.id.radioButtonPay) {
                        LL_cupDeposit.setVisibility(View.VISIBLE);
                    } else {
                        LL_cupDeposit.setVisibility(View.GONE);
                    }
                } else {
                    LL_cupDeposit.setVisibility(View.GONE);
                }
            }
        });

        // Choosing from the first method group calls clearCheck(1), which clears the second group,
        // and hides the mobile/point rows and the cash identification rows.
        radioButtonCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LL_PayType.setVisibility(View.VISIBLE);
                hideMobileOcbArea(true);
                hideCashNoArea(true);
                clearCheck(1);
            }
        });
        // Barcode also forces the installment row visible, whatever the request type.
        radioButtonBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LL_PayType.setVisibility(View.VISIBLE);
                LL_IntMon.setVisibility(View.VISIBLE);
                hideMobileOcbArea(true);
                hideCashNoArea(true);
                clearCheck(1);
            }
        });
        // Cash is the only method that shows the identification row and the selfIssue box.
        // makeParam reads them only for 0200 and 0500.
        radioButtonCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LL_PayType.setVisibility(View.VISIBLE);
                LL_IntMon.setVisibility(View.VISIBLE);
                hideMobileOcbArea(true);
                hideCashNoArea(false);
                clearCheck(1);
            }
        });
        radioButtonCashIC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LL_PayType.setVisibility(View.VISIBLE);
                LL_IntMon.setVisibility(View.VISIBLE);
                hideMobileOcbArea(true);
                hideCashNoArea(true);
                clearCheck(1);
            }
        });

        // Swaps the approval/cancel layout for the mobile/point rows, and clears the first method
        // group through clearCheck(2).
        radioButtonMobileOCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LL_PayType.setVisibility(View.GONE);
                LL_MobileOCB.setVisibility(View.VISIBLE);
                LL_MobilePayType.setVisibility(View.VISIBLE);
                LL_CardNo.setVisibility(View.VISIBLE);
                LL_IntMon.setVisibility(View.GONE);
                LL_ProductCode.setVisibility(View.VISIBLE);
                hideCashNoArea(true);
                clearCheck(2);
            }
        });

        // Use and Search need no save type and hide the original approval rows. UseCancel shows
        // them, because makeParam sends appNo and appDt for tranType 12 and 11.
        radioGroupMobilePayTypeUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LL_MobileOCBSaveType.setVisibility(View.GONE);
                hideOrgArea(true);
            }
        });
        radioGroupMobilePayTypeUseCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LL_MobileOCBSaveType.setVisibility(View.GONE);
                hideOrgArea(false);
            }
        });
        // Only the option behind gubun 1500 offers a save. For the 1200, 1300 and 1400 options the
        // choice is moved back to Use; otherwise the save-type group is shown. setChecked does not
        // run Use's click listener, so the rows stay as this handler left them.
        radioGroupMobilePayTypeSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOrgArea(true);
                if (radioGroupMobileOCB.getCheckedRadioButtonId() == R.id.radioButtonMobileSKT) {
                    radioGroupMobilePayTypeUse.setChecked(true);
                } else if (radioGroupMobileOCB.getCheckedRadioButtonId() == R.id.radioButtonMobileKT) {
                    radioGroupMobilePayTypeUse.setChecked(true);
                } else if (radioGroupMobileOCB.getCheckedRadioButtonId() == R.id.radioButtonMobileLGU) {
                    radioGroupMobilePayTypeUse.setChecked(true);
                } else {
                    LL_MobileOCBSaveType.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same redirect as Save. When it moves the choice back to Use, the original approval rows
        // shown just above stay visible, because Use's listener is not run.
        radioGroupMobilePayTypeSaveCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOrgArea(false);
                if (radioGroupMobileOCB.getCheckedRadioButtonId() == R.id.radioButtonMobileSKT) {
                    radioGroupMobilePayTypeUse.setChecked(true);
                } else if (radioGroupMobileOCB.getCheckedRadioButtonId() == R.id.radioButtonMobileKT) {
                    radioGroupMobilePayTypeUse.setChecked(true);
                } else if (radioGroupMobileOCB.getCheckedRadioButtonId() == R.id.radioButtonMobileLGU) {
                    radioGroupMobilePayTypeUse.setChecked(true);
                } else {
                    LL_MobileOCBSaveType.setVisibility(View.VISIBLE);
                }
            }
        });
        radioGroupMobilePayTypeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LL_MobileOCBSaveType.setVisibility(View.GONE);
                hideOrgArea(true);
            }
        });

        // Point and password rows belong to gubun 1500, and the product code belongs only to 1200,
        // matching what makeParam sends.
        radioButtonOCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LL_Point.setVisibility(View.VISIBLE);
                LL_Password.setVisibility(View.VISIBLE);
                LL_ProductCode.setVisibility(View.GONE);
            }
        });

        // Shows the product code, which is sent as goodsCode only for 1200. It also moves a Save
        // or SaveCancel choice back to Use, because save types exist only for the 1500 option.
        radioButtonMobileSKT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LL_Point.setVisibility(View.GONE);
                LL_Password.setVisibility(View.GONE);
                LL_ProductCode.setVisibility(View.VISIBLE);
                LL_MobileOCBSaveType.setVisibility(View.GONE);
                if (radioGroupMobilePayType.getCheckedRadioButtonId() == R.id.radioGroupMobilePayTypeSave) {
                    radioGroupMobilePayTypeUse.setChecked(true);
                } else if (radioGroupMobilePayType.getCheckedRadioButtonId() == R.id.radioGroupMobilePayTypeSaveCancel) {
                    radioGroupMobilePayTypeUse.setChecked(true);
                }
            }
        });

        // Same as the 1200 option, but without the product code, because makeParam sends goodsCode
        // only for 1200.
        radioButtonMobileKT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LL_Point.setVisibility(View.GONE);
                LL_Password.setVisibility(View.GONE);
                LL_ProductCode.setVisibility(View.GONE);
                LL_MobileOCBSaveType.setVisibility(View.GONE);
                if (radioGroupMobilePayType.getCheckedRadioButtonId() == R.id.radioGroupMobilePayTypeSave) {
                    radioGroupMobilePayTypeUse.setChecked(true);
                } else if (radioGroupMobilePayType.getCheckedRadioButtonId() == R.id.radioGroupMobilePayTypeSaveCancel) {
                    radioGroupMobilePayTypeUse.setChecked(true);
                }
            }
        });

        // Same handling as the previous option: no point, password, product code or save-type
        // rows, and a save choice is moved back to Use.
        radioButtonMobileLGU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LL_Point.setVisibility(View.GONE);
                LL_Password.setVisibility(View.GONE);
                LL_ProductCode.setVisibility(View.GONE);
                LL_MobileOCBSaveType.setVisibility(View.GONE);
                if (radioGroupMobilePayType.getCheckedRadioButtonId() == R.id.radioGroupMobilePayTypeSave) {
                    radioGroupMobilePayTypeUse.setChecked(true);
                } else if (radioGroupMobilePayType.getCheckedRadioButtonId() == R.id.radioGroupMobilePayTypeSaveCancel) {
                    radioGroupMobilePayTypeUse.setChecked(true);
                }
            }
        });

        // Methods in the second group set the original approval and installment rows themselves,
        // based on the current request type. Cancel shows the original rows and hides installment;
        // any other type does the reverse.
        radioButtonOcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioGroupPayType.getCheckedRadioButtonId() == R.id.radioButtonCancel) {
                    hideOrgArea(false);
                    LL_ApprDT.setVisibility(View.GONE);
                    LL_Oid.setVisibility(View.GONE);
                    LL_IntMon.setVisibility(View.GONE);
                } else {
                    hideOrgArea(true);
                    LL_ApprDT.setVisibility(View.GONE);
                    LL_Oid.setVisibility(View.GONE);
                    LL_IntMon.setVisibility(View.VISIBLE);
                }
                LL_PayType.setVisibility(View.VISIBLE);
                hideMobileOcbArea(true);
                hideCashNoArea(true);
                clearCheck(2);
            }
        });

        // Same rules as radioButtonOcr. The gubun this option yields is 2700 on approval and 2800
        // on cancel.
        radioButtonBgfOcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioGroupPayType.getCheckedRadioButtonId() == R.id.radioButtonCancel) {
                    hideOrgArea(false);
                    LL_ApprDT.setVisibility(View.GONE);
                    LL_Oid.setVisibility(View.GONE);
                    LL_IntMon.setVisibility(View.GONE);
                } else {
                    hideOrgArea(true);
                    LL_ApprDT.setVisibility(View.GONE);
                    LL_Oid.setVisibility(View.GONE);
                    LL_IntMon.setVisibility(View.VISIBLE);
                }
                LL_PayType.setVisibility(View.VISIBLE);
                hideMobileOcbArea(true);
                hideCashNoArea(true);
                clearCheck(2);
            }
        });

        // Same rules again. Approval gives 2000 and cancel gives 2100.
        radioButtonKnox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioGroupPayType.getCheckedRadioButtonId() == R.id.radioButtonCancel) {
                    hideOrgArea(false);
                    LL_ApprDT.setVisibility(View.GONE);
                    LL_Oid.setVisibility(View.GONE);
                    LL_IntMon.setVisibility(View.GONE);
                } else {
                    hideOrgArea(true);
                    LL_ApprDT.setVisibility(View.GONE);
                    LL_Oid.setVisibility(View.GONE);
                    LL_IntMon.setVisibility(View.VISIBLE);
                }
                LL_PayType.setVisibility(View.VISIBLE);
                hideMobileOcbArea(true);
                hideCashNoArea(true);
                clearCheck(2);
            }
        });

        // Only the buttons change isMultiVan. The 2200, 2400 and 2600 branch of makeParam sends
        // appCatid whatever this flag is.
        radioButtonMultiBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMultiVan = true;
                LL_APP_CATID.setVisibility(View.VISIBLE);
            }
        });
        radioButtonSingleBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMultiVan = false;
                LL_APP_CATID.setVisibility(View.GONE);
            }
        });

        // gubun comes from three steps: the request type, then the method within approval or
        // cancel, then an override when the mobile/point option is checked, which replaces the
        // earlier value. For example, approval plus credit card with connectNoCheck ticked gives
        // 2300, and cancel plus credit card gives 0400.
        btnGoApppos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 승인
                if (radioGroupPayType.getCheckedRadioButtonId() == R.id.radioButtonPay) {
                    // 신용카드
                    if (radioGroupPayMethod1.getCheckedRadioButtonId() == R.id.radioButtonCreditCard) {
                        // connectNoCheck switches credit-card approval to its own code, which
                        // makeParam sends together with connectNo and discountPrice.
                        if (connectNoCheck.isChecked()) {
                            gubun = "2300";
                        } else {
                            gubun = "0100";
                        }
                    } else if (radioGroupPayMethod1.getCheckedRadioButtonId() == R.id.radioButtonBarcode) {
                        gubun = "0300";
                    } else if (radioGroupPayMethod1.getCheckedRadioButtonId() == R.id.radioButtonCash) {
                        gubun = "0200";
                    } else if (radioGroupPayMethod1.getCheckedRadioButtonId() == R.id.radioButtonCashIC) {
                        gubun = "1000";
                    } else if (radioGroupPayMethod2.getCheckedRadioButtonId() == R.id.radioButtonOcr) {
                        // Same connectNo switch as for credit card: 2500 instead of 1600.
                        if (connectNoCheck.isChecked()) {
                            gubun = "2500";
                        } else {
                            gubun = "1600";
                        }
                    } else if (radioGroupPayMethod2.getCheckedRadioButtonId() == R.id.radioButtonBgfOcr) {
                        gubun = "2700";
                    } else if (radioGroupPayMethod2.getCheckedRadioButtonId() == R.id.radioButtonKnox) {
                        gubun = "2000";
                    }
                }
                // 취소
                else if (radioGroupPayType.getCheckedRadioButtonId() == R.id.radioButtonCancel) {
                    // 신용카드
                    if (radioGroupPayMethod1.getCheckedRadioButtonId() == R.id.radioButtonCreditCard) {
                        // These cancel codes are exactly the ones makeParam treats as needing
                        // appNo and appDt: 0400, 0500, 0600, 1100, 1700, 2100 and 2800.
                        gubun = "0400";
                    } else if (radioGroupPayMethod1.getCheckedRadioButtonId() == R.id.radioButtonBarcode) {
                        gubun = "0600";
                    } else if (radioGroupPayMethod1.getCheckedRadioButtonId() == R.id.radioButtonCash) {
                        gubun = "0500";
                    } else if (radioGroupPayMethod1.getCheckedRadioButtonId() == R.id.radioButtonCashIC) {
                        gubun = "1100";
                    } else if (radioGroupPayMethod2.getCheckedRadioButtonId() == R.id.radioButtonOcr) {
                        gubun = "1700";
                    } else if (radioGroupPayMethod2.getCheckedRadioButtonId() == R.id.radioButtonKnox) {
                        gubun = "2100";
                    } else if (radioGroupPayMethod2.getCheckedRadioButtonId() == R.id.radioButtonBgfOcr) {
                        gubun = "2800";
                    }
                }
                // 조회
                else if (radioGroupPayType.getCheckedRadioButtonId() == R.id.radioButtonSearch) {
                    // 0700 makes makeParam take oid and appDt from the search fields instead of
                    // the clock and the approval date field.
                    gubun = "0700";
                }
                // BIN
                else if (radioGroupPayType.getCheckedRadioButtonId() == R.id.radioButtonBin) {
                    // The request types below need no method. The method groups are not consulted
                    // for them.
                    gubun = "0800";
                } else if (radioGroupPayType.getCheckedRadioButtonId() == R.id.radioButtonBinNew) {
                    // 2200, 2400 and 2600 share one makeParam branch that sends orgPrice and the
                    // identifiers.
                    gubun = "2200";
                } else if (radioGroupPayType.getCheckedRadioButtonId() == R.id.radioButtonInitial) {
                    gubun = "0900";
                } else if (radioGroupPayType.getCheckedRadioButtonId() == R.id.radioButtonBinOcr) {
                    gubun = "2400";
                } else if (radioGroupPayType.getCheckedRadioButtonId() == R.id.radioButtonBgfBinOcr) {
                    gubun = "2600";
                }

                // This check comes after the type chain, so when it matches, its code overwrites
                // whatever gubun was chosen above.
                if (radioGroupPayMethod2.getCheckedRadioButtonId() == R.id.radioButtonMobileOCB) {
                    // SKT
                    if (radioGroupMobileOCB.getCheckedRadioButtonId() == R.id.radioButtonMobileSKT) {
                        gubun = "1200";
                    } else if (radioGroupMobileOCB.getCheckedRadioButtonId() == R.id.radioButtonMobileKT) {
                        // KT
                        gubun = "1300";
                    } else if (radioGroupMobileOCB.getCheckedRadioButtonId() == R.id.radioButtonMobileLGU) {
                        // LGU
                        gubun = "1400";
                    } else if (radioGroupMobileOCB.getCheckedRadioButtonId() == R.id.radioButtonOCB) {
                        // OCB
                        gubun = "1500";
                    }

                    // tranType
                    if (radioGroupMobilePayType.getCheckedRadioButtonId() == R.id.radioGroupMobilePayTypeUse) {
                        // tranType values follow the checked mobile pay type. Only the two save
                        // variants also set earnType.
                        tranType = "02";
                    } else if (radioGroupMobilePayType.getCheckedRadioButtonId() == R.id.radioGroupMobilePayTypeUseCancel) {
                        tranType = "12";
                    } else if (radioGroupMobilePayType.getCheckedRadioButtonId() == R.id.radioGroupMobilePayTypeSave) {
                        // Save (01) and save cancel (11) take the same earnType mapping from the
                        // save-type group.
                        tranType = "01";
                        if (radioGroupMobileOCBSaveType.getCheckedRadioButtonId() == R.id.radioButtonMobileOCBSaveTypeCASH) {
                            earnType = "01";
                        } else if (radioGroupMobileOCBSaveType.getCheckedRadioButtonId() == R.id.radioButtonMobileOCBSaveTypeCARD) {
                            earnType = "02";
                        } else if (radioGroupMobileOCBSaveType.getCheckedRadioButtonId() == R.id.radioButtonMobileOCBSaveTypeDEBIT) {
                            earnType = "03";
                        } else if (radioGroupMobileOCBSaveType.getCheckedRadioButtonId() == R.id.radioButtonMobileOCBSaveTypeCOMCARD) {
                            earnType = "04";
                        }
                    } else if (radioGroupMobilePayType.getCheckedRadioButtonId() == R.id.radioGroupMobilePayTypeSaveCancel) {
                        tranType = "11";
                        if (radioGroupMobileOCBSaveType.getCheckedRadioButtonId() == R.id.radioButtonMobileOCBSaveTypeCASH) {
                            earnType = "01";
                        } else if (radioGroupMobileOCBSaveType.getCheckedRadioButtonId() == R.id.radioButtonMobileOCBSaveTypeCARD) {
                            earnType = "02";
                        } else if (radioGroupMobileOCBSaveType.getCheckedRadioButtonId() == R.id.radioButtonMobileOCBSaveTypeDEBIT) {
                            earnType = "03";
                        } else if (radioGroupMobileOCBSaveType.getCheckedRadioButtonId() == R.id.radioButtonMobileOCBSaveTypeCOMCARD) {
                            earnType = "04";
                        }
                    } else if (radioGroupMobilePayType.getCheckedRadioButtonId() == R.id.radioGroupMobilePayTypeSearch) {
                        tranType = "03";
                    }
                }
                Log.d("ksk-MainActivity", "gubun:[" + gubun + "]");
                // callApppos builds the URI through makeParam, so gubun, tranType and earnType
                // must already be set when this line runs.
                callApppos();
            }
        });

        Log.d("ksk-MainActivity", "ONCREATE()=111111111111111");
        // parseIntent runs on every creation. Extras that are absent come back as null.
        if (getIntent() != null) { // 호출한 앱이 넘겨준 결과값을 화면에 채운다.
            Log.d("ksk-MainActivity", "ONCREATE()=222222222222222222");
            parseIntent();
        }

        //RadioButton 초기화면
        radioButtonPay.setFocusableInTouchMode(true);
        radioButtonPay.requestFocus();

    } // onCreate

    /**
     * The argument names the group being kept: 1 clears the second method group, 2 clears the
     * first, and any other value clears both.
     */
    private void clearCheck(int radioGroupNo) {
        if (radioGroupNo == 1) {
            radioGroupPayMethod2.clearCheck();

        } else if (radioGroupNo == 2) {
            radioGroupPayMethod1.clearCheck();

        } else {
            radioGroupPayMethod1.clearCheck();
            radioGroupPayMethod2.clearCheck();
        }
    }

    /**
     * hideCheck true hides the price, tax, tax-free and service-fee rows and both warnings, and
     * discountCheck then decides the original-price row. hideCheck false shows them all and always
     * hides the original-price row, ignoring discountCheck. For example, (true, true) leaves
     * orgPrice as the only visible amount row.
     */
    private void hideBinCheck(boolean hideCheck, boolean discountCheck) {
        if (hideCheck) { // BIN
            LL_Price.setVisibility(View.GONE);
            LL_TAX.setVisibility(View.GONE);
            LL_TAX_FREE.setVisibility(View.GONE);
            LL_SERVICE_FEE.setVisibility(View.GONE);
            if (discountCheck) {
                LL_OrgPrice.setVisibility(View.VISIBLE);
            } else {
                LL_OrgPrice.setVisibility(View.GONE);
            }
            TVwarnTaxFree.setVisibility(View.GONE);
            TVwarnCustomNo.setVisibility(View.GONE);
        } else {
            LL_Price.setVisibility(View.VISIBLE);
            LL_TAX.setVisibility(View.VISIBLE);
            LL_TAX_FREE.setVisibility(View.VISIBLE);
            LL_SERVICE_FEE.setVisibility(View.VISIBLE);
            LL_OrgPrice.setVisibility(View.GONE);
            TVwarnTaxFree.setVisibility(View.VISIBLE);
            TVwarnCustomNo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true hides the original approval number and date rows, and false shows them. Callers pass
     * false only for cancel-type choices.
     */
    private void hideOrgArea(boolean hideCheck) {
        if (hideCheck) {
            LL_OrgApprNo.setVisibility(View.GONE);
            LL_OrgApprDT.setVisibility(View.GONE);
        } else {
            LL_OrgApprNo.setVisibility(View.VISIBLE);
            LL_OrgApprDT.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the identification row and the selfIssue box together. makeParam sends them only for
     * cash codes 0200 and 0500.
     */
    private void hideCashNoArea(boolean hideCheck) {
        if (hideCheck) {
            LL_IdentifiNo.setVisibility(View.GONE);
            selfIssue.setVisibility(View.GONE);
        } else {
            LL_IdentifiNo.setVisibility(View.VISIBLE);
            selfIssue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only hides; a false argument does nothing. The mobile option's own listener shows these
     * rows.
     */
    private void hideMobileOcbArea(boolean hideCheck) {
        if (hideCheck) {
            LL_MobileOCB.setVisibility(View.GONE);
            LL_MobilePayType.setVisibility(View.GONE);
            LL_CardNo.setVisibility(View.GONE);
            LL_ProductCode.setVisibility(View.GONE);
            LL_MobileOCBSaveType.setVisibility(View.GONE);
            LL_Point.setVisibility(View.GONE);
            LL_Password.setVisibility(View.GONE);
        }
    }

    /**
     * Copies four string extras into the form. The approval date fills both the cancel date field
     * and the search date field, so either follow-up can use it.
     */
    private void parseIntent() {
        Log.d("ksk-MainActivity", "parseIntent");
        Intent intent = getIntent(); // intent 받아오기
        returnAppNo = intent.getStringExtra("returnAppNo"); //  intent에서 값 가져오기
        returnAppDt = intent.getStringExtra("returnAppDt"); //  intent에서 값 가져오기
        returnOid = intent.getStringExtra("returnOid"); //  intent에서 값 가져오기
        returnPrice = intent.getStringExtra("returnPrice"); //  intent에서 값 가져오기

        Log.d("ksk-MainActivity", "returnAppNo:[" + returnAppNo + "]");
        Log.d("ksk-MainActivity", "returnAppDt:[" + returnAppDt + "]");
        Log.d("ksk-MainActivity", "returnOid:[" + returnOid + "]");
        Log.d("ksk-MainActivity", "returnPrice:[" + returnPrice + "]");

        TVappNo.setText(returnAppNo);
        TVappDt.setText(returnAppDt);
        TVsearchDt.setText(returnAppDt);
        TVsearchOid.setText(returnOid);
        // A missing price leaves the current amount in place, whereas the other three fields are
        // set even when their extra is null.
        if (returnPrice != null) {
            TVprice.setText(returnPrice);
        }

    }

    /**
     * Picks one of five branches by gubun: mobile/point codes 1200 to 1500, BIN 0800, BIN with
     * price 2200/2400/2600, init 0900, and everything else. Each branch appends its own parameters
     * to the fixed scheme prefix. gubun must be non-null when this runs.
     */
    private String makeParam() {
        String returnVal = "";
        returnVal += "apppos://pay?";

        // oid is ten digits of month, day, hour, minute and second with no year. Two presses in
        // the same second produce the same oid.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
        Date date = new Date();

        // This branch is reached only through the mobile/point override in the launch handler.
        if (gubun.equals("1200") || gubun.equals("1300") || gubun.equals("1400") || gubun.equals("1500")) {
            returnVal += "gubun=" + gubun;
            returnVal += "&tranType=" + tranType;
            // earnType is added only for 1500 with tranType 01 or 11, the only cases where it was
            // set.
            if (gubun.equals("1500") && (tranType.equals("01") || tranType.equals("11"))) {
                returnVal += "&earnType=" + earnType;
            }
            returnVal += "&catid=" + TVcatid.getText();
            returnVal += "&bizno=" + TVbizno.getText();
            // 적립조회
            if (tranType.equals("03")) {
                // Point search sends a fixed price of 1 instead of the typed amount.
                returnVal += "&price=1";
            } else {
                returnVal += "&price=" + TVprice.getText();
            }

            // The card number row is shown for every mobile/point option, and its text is always
            // sent in this branch.
            returnVal += "&cardNo=" + TVcardNo.getText();
            // 조회가 아닌 OCB 거래만 포인트/비밀번호를 보낸다.
            if (gubun.equals("1500") && !tranType.equals("03")) {
                // Point and password go only with 1500 requests other than search.
                returnVal += "&point=" + TVusePoint.getText();
                returnVal += "&usePass=" + TVusePass.getText();
            }
            if (gubun.equals("1200")) {
                // Only 1200 sends goodsCode, which matches the product-code row shown for that
                // option.
                returnVal += "&goodsCode=" + TVgoodsCode.getText();
            }
            // The order id always comes from the clock here; the search order-id field is not used
            // in this branch.
            returnVal += "&oid=" + dateFormat.format(date);
            // The return URI is fixed in this branch, unlike the general branch, which reads it
            // from a field.
            returnVal += "&returnURI=apppos_connect://point";
            // 적립취소/사용취소 tranType="11"/tranType="12"
            if (tranType.equals("11") || tranType.equals("12")) {
                // appNo and appDt come from the fields that parseIntent fills, so a returned
                // approval can be cancelled without retyping it.
                returnVal += "&appNo=" + TVappNo.getText();
                returnVal += "&appDt=" + TVappDt.getText();
            }
            // 복수 사업자일 때 appCatid 전달
            if (isMultiVan) {
                returnVal += "&appCatid=" + TVappCatid.getText();
            }
            if (noCheckCancel.isChecked()) {
                returnVal += "&noCheckCancel=true";
            }
            if (noReceipt.isChecked()) {
                returnVal += "&noReceipt=true";
            }
            // Both reserved values are constants and are always appended in this branch.
            returnVal += "&merchantReserved1=APP1111111117";
            returnVal += "&merchantReserved2=merchantReserved2_value";
            // 비밀번호는 로그에 남기지 않는다.
            Log.d("ksk-MainActivity", "returnVal:[" + returnVal.replaceAll("usePass=[^&]*", "usePass=****") + "]");
        }
        // bin 은 거래는 없지만 특수 처리때문에 따로 알린다.
        else if (gubun.equals("0800")) { // BIN 조회
            // BIN sends no amount and no merchant identifiers, only the code, a clock-based oid
            // and a fixed return URI.
            returnVal += "gubun=" + gubun;
            returnVal += "&oid=" + dateFormat.format(date);
            returnVal += "&returnURI=apppos_connect://bin";
            Log.d("ksk-MainActivity", "BINTEST returnVal:[" + returnVal + "]");
        }
        else if (gubun.equals("2200") || gubun.equals("2400") || gubun.equals("2600")) {
            // appCatid is sent here without checking isMultiVan.
            returnVal += "gubun=" + gubun;
            returnVal += "&oid=" + dateFormat.format(date);
            returnVal += "&orgPrice=" + TVorgPrice.getText();
            returnVal += "&catid=" + TVcatid.getText();
            returnVal += "&bizno=" + TVbizno.getText();
            returnVal += "&appCatid=" + TVappCatid.getText();
            returnVal += "&returnURI=apppos_connect://bin";
            Log.d("ksk-MainActivity", "BINTEST returnVal:[" + returnVal + "]");
        }
        // init 은 거래는 없지만 특수 처리때문에 따로 알린다.
        else if (gubun.equals("0900")) { // INIT
            // Init carries no oid and no amount.
            returnVal += "gubun=" + gubun;
            returnVal += "&returnURI=apppos_connect://bin";
            Log.d("ksk-MainActivity", "INITTEST returnVal:[" + returnVal + "]");
        }
        else {
            // Covers all approval and cancel codes and search 0700.
            returnVal += "gubun=" + gubun;
            returnVal += "&price=" + TVprice.getText();
            returnVal += "&bizno=" + TVbizno.getText().toString();
            returnVal += "&catid=" + TVcatid.getText().toString();

            if (gubun.equals("0700")) {
                // Search reuses the order id taken from the field, which parseIntent may have
                // filled from a returned oid.
                returnVal += "&oid=" + TVsearchOid.getText();
            } else {
                returnVal += "&oid=" + dateFormat.format(date);
            }
            // Row visibility is not checked here: text left in a hidden installment row is still
            // sent whenever it is non-empty.
            if (TVintMon.getText().length() > 0) {
                returnVal += "&intMon=" + TVintMon.getText();
            }

            // Cancel codes send the original approval number and date. Search sends only its own
            // date field, and approvals send neither.
            if (gubun.equals("0400") || gubun.equals("0500") || gubun.equals("0600") || gubun.equals("1100") || gubun.equals("1700") || gubun.equals("2100") || gubun.equals("2800")) {
                returnVal += "&appNo=" + TVappNo.getText();
                returnVal += "&appDt=" + TVappDt.getText();
            } else {
                if (gubun.equals("0700")) {
                    returnVal += "&appDt=" + TVsearchDt.getText();
                }
            }

            // 복수 사업자일 때 appCatid 전달
            if (isMultiVan) {
                returnVal += "&appCatid=" + TVappCatid.getText().toString();
            }

            if (finishCheck.isChecked()) {
                returnVal += "&finishActivity=true";
            }
            // printOff is inverted: it is added when printCheck is not ticked.
            if (!printCheck.isChecked()) {
                returnVal += "&printOff=true";
            }
            if (noCheckCancel.isChecked()) {
                returnVal += "&noCheckCancel=true";
            }
            if (niceSerialNo.isChecked()) {
                returnVal += "&niceSerialNo=true";
            }
            if (cardNoView.isChecked()) {
                returnVal += "&cardNoView=true";
            }
            if (noSign.isChecked()) {
                returnVal += "&noSign=true";
            }
            if (noReceipt.isChecked()) {
                returnVal += "&noReceipt=true";
            }
            if (notiNoCheck.isChecked()) {
                returnVal += "&notiNo=" + TVnotiNo.getText();
            }
            if (connectNoCheck.isChecked()) {
                returnVal += "&connectNo=" + TVconnectNo.getText();
                returnVal += "&discountPrice=" + TVdiscountPrice.getText();
            }
            if (apprType.isChecked()) {
                returnVal += "&apprType=true";
            }
            if (cashicSimply.isChecked()) {
                // The box named cashicSimply maps to the parameter name cashSimplify.
                returnVal += "&cashSimplify=true";
            }
            if (overseaCup.isChecked()) {
                returnVal += "&overseaCup=true";
            }

            // The cash approval and cash cancel codes are the only ones that send selfIssue and
            // customerNo.
            if (gubun.equals("0200") || gubun.equals("0500")) {
                if (selfIssue.isChecked()) {
                    returnVal += "&selfIssue=true";
                }
                // Whitespace-only text counts as empty, so the parameter is skipped rather than
                // sent blank.
                if (!TVcustomerNo.getText().toString().trim().equals("")) {
                    returnVal += "&customerNo=" + TVcustomerNo.getText();
                }
            }

            if (!TVtax.getText().toString().trim().equals("")) {
                returnVal += "&taxAmount=" + TVtax.getText();
            }
            if (!TVserviceFee.getText().toString().trim().equals("")) {
                returnVal += "&serviceAmount=" + TVserviceFee.getText();
            }
            // merchantReserved1 appears only when the tax-free amount is empty, so the two are
            // never both present in this branch.
            if (!TVtaxfree.getText().toString().trim().equals("")) {
                returnVal += "&taxfreeAmount=" + TVtaxfree.getText();
            } else {
                // merchantReserved1:
                returnVal += "&merchantReserved1=APP1111111117";
            }

            // merchantReserved2:
            returnVal += "&merchantReserved2=merchantReserved2_value";
            // The cup deposit is sent only for approval codes and only when its box is ticked.
            if (gubun.equals("0100") || gubun.equals("0200") || gubun.equals("0300") || gubun.equals("1000") || gubun.equals("1600") || gubun.equals("2000")) {
                if (cupDepositCheck.isChecked()) {
                    returnVal += "&cupDeposit=" + TVcupDeposit.getText();
                }
            }
            // In this branch the return URI is read from the editable field, not from a fixed
            // value.
            returnVal += "&returnURI=" + TVreturnURI.getText();
            Log.d("ksk-MainActivity", "returnVal:[" + returnVal + "]");
        }

        // The returned string is only parsed by Uri.parse in callApppos; no encoding is applied to
        // field text.
        return returnVal;
    }

    /**
     * Opens the built URI with an implicit VIEW intent. The BROWSABLE category limits the handlers
     * to ones that accept browsable links. If no app handles the apppos scheme, a toast says so
     * and the form stays open.
     */
    private void callApppos() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // makeParam reads gubun and the current form, so this must run after the launch handler
        // has set them.
        String param = makeParam();
        intent.setData(Uri.parse(param));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "결제 앱이 설치되어 있지 않습니다.", Toast.LENGTH_LONG).show();
            return;
        }
        // The form closes only after startActivity succeeds. When no handler exists, the early
        // return keeps it open.
        finish();
    }

}  // MainActivity
