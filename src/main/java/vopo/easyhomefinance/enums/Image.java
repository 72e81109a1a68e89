package vopo.easyhomefinance.enums;

/**
 * The image codes of the seeded categories, as stored before the upgrade to icon ids.
 */
public enum Image {
    IMAGE01("IMAGE01"),
    IMAGE02("IMAGE02"),
    IMAGE03("IMAGE03"),
    IMAGE04("IMAGE04"),
    IMAGE05("IMAGE05"),
    IMAGE06("IMAGE06"),
    IMAGE07("IMAGE07"),
    IMAGE08("IMAGE08"),
    IMAGE09("IMAGE09"),
    IMAGE10("IMAGE10"),
    IMAGE11("IMAGE11"),
    IMAGE12("IMAGE12"),
    IMAGE13("IMAGE13"),
    IMAGE14("IMAGE14");

    private final String code;

    Image(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
