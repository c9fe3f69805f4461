/*
 * Builds an Advertiser from the current XML element by reading its id attribute and its text
 * content, and returns it together with any errors collected along the way.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Advertiser;

import java.util.ArrayList;
import java.util.List;

class AdvertiserParser implements XmlClassParser<Advertiser> {

    @Override
    public ParseResult<Advertiser> parse(RegistryXmlParser parser) {

        final Advertiser.Builder builder = new Advertiser.Builder();
        final List<ParseError> errors = new ArrayList<>();

        // A failure reading the id is dropped silently, while a failure reading the name text is
        // wrapped and recorded under the Advertiser tag; the advertiser is still built in both
        // cases.
        parser
                .parseStringAttribute("id", builder::setId, e -> {})
                .parseString(builder::setName, e ->
                        errors.add(
                                ParseError.buildFrom(
                                        "Advertiser",
                                        new Exception("Unable to parse Advertiser name value",e)
                                )
                        )
                );

        return
                new ParseResult.Builder<Advertiser>()
                        .setResult(builder.build())
                        .setErrors(errors)
                        .build();
    }
}
